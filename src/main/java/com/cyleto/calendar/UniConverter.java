/*
 * Rewrites a Unicode Sinhala string so that joined letters, hal forms and many vowel signs become
 * the single mapped characters declared as constants, and signs written before a letter are moved
 * ahead of it. convert works in stages over shared instance scratch state. First it folds U+0DCA,
 * zero width joiner and U+0DBA or U+0DBB into yansaya or rakaransaya. Then it folds U+0DAF, U+0DB3
 * or U+0DBD followed by rakaransaya into dra, dnra or lra. Next it cuts the result into segments
 * that begin at voel characters and rewrites each segment longer than one character, sign by sign.
 * It joins the segments after any leading text and removes every remaining zero width joiner.
 */
package com.cyleto.calendar;

import java.util.ArrayList;

/**
 * Holds the letter table and the scratch buffers and lists that convert uses. convert clears and
 * refills these instance fields on every call, so one instance can serve many calls in turn. Calls
 * on the same instance must not overlap, for example from two threads, because they would share
 * the same scratch state.
 */
public class UniConverter {
    String meaning;
    /**
     * Each position of the folded string whose character is listed here begins a new segment in
     * convert. The dra, U+FFB6 and U+FFB7 entries equal the dra, dnra and lra constants, so a
     * folded joined letter opens its own segment. yansaya and rakaransaya are absent, so they stay
     * in the segment of the letter before them. '(' also opens a segment, which cuts text after an
     * opening parenthesis away from the word before it. No entry repeats, and none is one of the
     * signs U+0DCA to U+0DDE, U+0D82 or U+0D83; the segment rewrite relies on that.
     */
    char[] voel = new char[]{ // Sinhala vowels, consonants and joined letters that start a new letter
            '\u0D85', '\u0D86', '\u0D87', '\u0D88',
            '\u0D89', '\u0D8A', '\u0D8B', '\u0D8C',
            '\u0D8D', '\u0D8E', '\u0D91', '\u0D92',
            '\u0D93', '\u0D94', '\u0D95', '\u0D96',
            '\u0D8F',

            '\u0D90',

            '\u0D9A', '\u0D9B', '\u0D9C', '\u0D9D',
            '\u0D9E', '\u0D9F', '\u0DA0', '\u0DA1',
            '\u0DA2', '\u0DA3', '\u0DA4', '\u0DA5',
            '\u0DA6', '\u0DA7', '\u0DA8', '\u0DA9',
            '\u0DAA', '\u0DAB', '\u0DAC', '\u0DAD',
            '\u0DAE', '\u0DAF', '\u0DB0', '\u0DB1',
            '\u0DB3', '\u0DB4', '\u0DB5', '\u0DB6',
            '\u0DB7', '\u0DB8', '\u0DB9', '\u0DBA',
            '\u0DBB', '\u0DBD', '\u0DC0', '\u0DC1',
            '\u0DC2', '\u0DC3', '\u0DC4', '\u0DC5',
            '\u0DC6', dra, '\uFFB6', '\uFFB7',

            '('};
    // Mapped Unicode letters
    private static final char che = '\uff20', chee = '\uff21', chh = '\uff1f',
            ttt = '\uff40', te = '\uff41', tee = '\uff42',
            khh = '\uff17', khe = '\uff18', khee = '\uff19',
            ru = '\uff93', ruu = '\uff94', rrr = '\uff8e',
            re = '\uff91', reaa = '\uff90', rea = '\uff8f', ree = '\uff92',
            dnhh = '\uff5b', dnhe = '\uff5c', dnhee = '\uff5d',
            the = '\uff47', thee = '\uff48',
            bbb = '\uff7a', be = '\uff7b', bee = '\uff7c',
            ddd = '\uff4c', de = '\uff4d', dee = '\uff4e', dhh = '\uff6a',
            dhe = '\uff6b', dhee = '\uff6c', jch = '\uff26', jche = '\uff27', jchee = '\uff28',
            jjj = '\uff2d', je = '\uff2e', jee = '\uff2f', mbb = '\uff88', mbe = '\uff89', mbee = '\uff8a',
            mmm = '\uff81', me = '\uff82', mee = '\uff83',
            dra = '\uff67', dnra = '\uffb6', lra = '\uffb7', rakaransaya = '\uff97',
            ndhh = '\uffba', ndhe = '\uffbb', ndhee = '\uffbc',
            ku = '\uff11', kuu = '\uff12', ve = '\uff9c', vee = '\uff9d', vvv = '\uff9b',
            tthe = '\uff5e', tthee = '\uff5f',
            phe = '\uff75', phee = '\uff76',

            gu = '\uffAC', guu = '\uffAD', gnu = '\uffB0', gnuu = '\uffB1', thu = '\uffB2', thuu = '\uffB3',
            bu = '\uffB4', buu = '\uffB5', shu = '\uffAE', shuu = '\uffAF', dhu = '\uff65',
            dhuu = '\uff66', dnhu = '\uff73', dnhuu = '\uff74', elu = '\uffA2', eluu = '\uffA3',
            lu = '\uff99', luu = '\uff9a', kitha = '\uffc5', binduwa = '\uffc6', bindu2 = '\uffc7',
            kombu = '\uffb8', kombu2 = '\uffb9',
            ddhe = '\uff53', ddhee = '\uff54',
            disspilla = '\uffc2', kisspilla = '\uffc1', kelapilla = '\uffbf', delapilla = '\uffc0',
            hal = '\uffbd', pilla = '\uffbe', yansaya = '\uff8b',
            kpapilla = '\uffc3', dpapilla = '\uffc4'
    ;
    // String buffers
    StringBuffer buffer1 = new StringBuffer();
    /**
     * buffer1 collects the output of the yansaya and rakaransaya fold, and buffer2 collects the
     * output of the dra, dnra and lra fold. Both are emptied with setLength(0) at the start of
     * convert, so leftovers from an earlier call never reach the next result.
     */
    StringBuffer buffer2 = new StringBuffer();
    // Define Array lists
    ArrayList<Integer> voelIndex = new ArrayList<Integer>();
    /**
     * voelIndex holds the ascending start positions of segments in saw, and subMeaning holds the
     * segments cut at those positions. modMeaning accumulates the result, starting with the text
     * before the first segment.
     */
    ArrayList<String> subMeaning = new ArrayList<String>();
    // Add modified meaning to string
    String modMeaning = "";

    /**
     * This method converts unicode meaning string
     * into a string suitable when annotating medial vowels, consonants and special cases
     *
     * @param input the input
     * @return the string
     */
    public String convert(String input) {
        // Each call starts from empty buffers and lists, so one instance can convert several
        // strings in turn.
        buffer1.setLength(0);
        buffer2.setLength(0);
        voelIndex.clear();
        subMeaning.clear();
        modMeaning = "";
        // saw is the text that gets segmented. When the input has two characters or fewer, the
        // folding passes are skipped and saw is the input itself, so a short string such as
        // U+0D9A, U+0DCA is segmented as given. A null input throws NullPointerException at the
        // length test below.
        String saw = input;
        // A fold needs three characters (U+0DCA, zero width joiner, then U+0DBA or U+0DBB), so a
        // string of length two or less cannot contain one. The first pass starts at index 2 and
        // reads back to i - 2, and this length test also keeps those reads in range.
        if (input.length() > 2) {
            // The first two characters are copied as they are because the loop below begins at
            // index 2. The loop never tests them as the end of a fold, but it still reads them as
            // i - 1 and i - 2.
            buffer1.append(input.charAt(0));
            buffer1.append(input.charAt(1));
            // <editor-fold desc="Yansaya and Rakaransaya Handling">
            for (int i = 2; i < input.length(); i++) {
                // The test reads the unchanged input, not buffer1. Example: U+0D9A, U+0DCA,
                // joiner, U+0DBA. Indices 0 and 1 are seeded and index 2, the joiner, is copied.
                // At index 3 the pattern matches, so the buffer goes from U+0D9A, U+0DCA, joiner
                // to U+0D9A, yansaya.
                if (input.charAt(i) == '\u0dba' && input.charAt(i - 1) == '\u200d' && input.charAt(i - 2) == '\u0dca') {
                    // These two deletions remove the U+0DCA and the joiner that were copied for i
                    // - 2 and i - 1. Neither of those characters can itself end a fold, so they
                    // are always the last two characters of buffer1 when this branch runs.
                    buffer1.deleteCharAt(buffer1.length() - 1);
                    buffer1.deleteCharAt(buffer1.length() - 1);
                    buffer1.append(yansaya);
                } else if (input.charAt(i) == '\u0dbb' && input.charAt(i - 1) == '\u200d' && input.charAt(i - 2) == '\u0dca') {
                    buffer1.deleteCharAt(buffer1.length() - 1);
                    buffer1.deleteCharAt(buffer1.length() - 1);
                    buffer1.append(rakaransaya);
                } else {
                    // Every character that does not end a fold is copied here, including a U+0DCA
                    // or joiner that a later fold will use.
                    buffer1.append(input.charAt(i));
                }
            }
            // From here on, input is the folded text, two characters shorter for each fold.
            // buffer1 starts with two characters, and each fold removes two and adds one, so at
            // least one character remains and charAt(0) below is in range.
            input = buffer1.toString();
            buffer1.delete(0, buffer1.length() - 1);
            // buffer2 is seeded with the first character because the loop below starts at index 1
            // and looks back one place.
            buffer2.append(input.charAt(0));
            // </editor-fold>
            // Check two letters are attached
            for (int i = 1; i < input.length(); i++) {
                // Example: U+0DAF, U+0DCA, joiner, U+0DBB first folds to U+0DAF, rakaransaya. Here
                // the rakaransaya at index 1 follows U+0DAF, so the U+0DAF already in buffer2 is
                // removed and dra is appended, leaving the single character dra. The removed
                // character is input[i - 1], copied unchanged, because only rakaransaya positions
                // are ever replaced.
                if (input.charAt(i) == rakaransaya && input.charAt(i - 1) == '\u0daf') { // daya
                    buffer2.deleteCharAt(buffer2.length() - 1);
                    buffer2.append(dra);
                } else if (input.charAt(i) == rakaransaya && input.charAt(i - 1) == '\u0db3') {// danya
                    buffer2.deleteCharAt(buffer2.length() - 1);
                    buffer2.append(dnra);
                } else if (input.charAt(i) == rakaransaya && input.charAt(i - 1) == '\u0dbd') { // laya
                    buffer2.deleteCharAt(buffer2.length() - 1);
                    buffer2.append(lra);
                } else {
                    // A rakaransaya after any other letter stays as it is and is handled in the
                    // segment rewrite.
                    buffer2.append(input.charAt(i));
                }
            }
            // saw now holds the result of both folds; when neither pattern occurs it equals the
            // input.
            saw = buffer2.toString();
            buffer2.delete(0, buffer2.length() - 1);
        }
        // Records each position of saw that holds a voel character, in ascending order. Characters
        // before the first recorded position belong to no segment and are copied as they are. If
        // saw has no voel character, no segment is added.
        for (int i = 0; i < saw.length(); i++) {
            for (int e = 0; e < voel.length; e++) {
                // voel has no repeated entries, so each position is recorded at most once.
                // Example: U+0D9A, U+0DB8, U+0DBD, U+0DCA gives positions 0, 1 and 2, because
                // U+0DCA is not in voel.
                if (voel[e] == saw.charAt(i)) {
                    voelIndex.add(i);
                }
            }
        }// Add positions to find words
        // Text before the first segment, such as digits, spaces or stray signs, is copied without
        // rewriting. Example: "12 " followed by U+0D9A gives first position 3 and prefix "12 ".
        // With no positions, the whole of saw is copied and the loops below do nothing.
        modMeaning = saw.substring(0, voelIndex.isEmpty() ? saw.length() : voelIndex.get(0));
        // Each segment runs from its start position up to the next start. With U+0D9A, U+0DB8,
        // U+0DBD, U+0DCA the segments are U+0D9A, then U+0DB8, then U+0DBD with U+0DCA. Together
        // with the prefix, the segments cover saw exactly once.
        for (int i = 0; i < voelIndex.size(); i++) {
            if (i == voelIndex.size() - 1) {
                // The last segment runs to the end of saw, so any signs after the final letter
                // stay with that letter.
                subMeaning.add(saw.substring(voelIndex.get(i), saw.length()));
            } else {
                subMeaning.add(saw.substring(voelIndex.get(i), voelIndex.get(i + 1)));
            }
        }// Add words to array list
        // Annotate medial vowels,special cases and consonants
        for (int n = 0; n < subMeaning.size(); n++) {
            String word = subMeaning.get(n).toString();

            // A one-character segment is a single voel character with nothing after it, so it is
            // appended as it is. Only segments carrying at least one more character are rebuilt in
            // temp.
            if (word.length() > 1) {
                // word.charAt(0) is always a voel character, and none of the tests below matches a
                // voel character as the sign at e. So at e = 0 control reaches the final else, and
                // temp starts as that letter. This is also why charAt(e - 1) is only ever read
                // with e of 1 or more.
                String temp = "";
                // Each branch either replaces temp with a fresh form built from word.charAt(0),
                // discarding what was built so far, or appends to temp. The order of the else-if
                // chain matters. The kombu signs, hal forms and mapped u, uu, i and ii forms are
                // tried before R, elu and pillan handling, so a consonant with its own mapped form
                // never gets the generic mark. A later replacing sign in the same segment discards
                // marks appended earlier.
                for (int e = 0; e < word.length(); e++) {
                    // Signs U+0DD9 to U+0DDE are written before the letter. Each of them rebuilds
                    // temp starting with kombu or kombu2, followed by the segment's first
                    // character. A rakaransaya or yansaya just before the sign is kept right after
                    // the letter.
                    if (word.charAt(e) == '\u0dd9' || word.charAt(e) == '\u0dda' || word.charAt(e) == '\u0ddb' ||
                            word.charAt(e) == '\u0ddc' || word.charAt(e) == '\u0ddd' || word.charAt(e) == '\u0dde') {

                        // <editor-fold desc="Special Cases">
                        // Special Cases
                        if (word.charAt(e) == '\u0dd9') { // ae
                            // Example: U+0D9A, U+0DD9 gives kombu, U+0D9A. U+0D9A, rakaransaya,
                            // U+0DD9 gives kombu, U+0D9A, rakaransaya.
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + kombu + word.charAt(0) + rakaransaya;
                            } else if (word.charAt(e - 1) == yansaya) {
                                temp = "" + kombu + word.charAt(0) + yansaya;
                            } else {
                                temp = "" + kombu + word.charAt(0);
                            }
                        } else if (word.charAt(e) == '\u0dda') { // aee
                            // With a rakaransaya before U+0DDA, the fourteen listed consonants use
                            // their mapped hal character instead of the letter plus hal. For
                            // example, U+0DB8, rakaransaya, U+0DDA gives kombu, mmm, rakaransaya.
                            if (word.charAt(e - 1) == rakaransaya) {
                                if (word.charAt(0) == '\u0db8') {
                                    temp = "" + kombu + mmm + rakaransaya;
                                } else if (word.charAt(0) == '\u0da0') {
                                    temp = "" + kombu + chh + rakaransaya;
                                } else if (word.charAt(0) == '\u0da7') {
                                    temp = "" + kombu + ttt + rakaransaya;
                                } else if (word.charAt(0) == '\u0dc0') {
                                    temp = "" + kombu + vvv + rakaransaya;
                                } else if (word.charAt(0) == '\u0db6') {
                                    temp = "" + kombu + bbb + rakaransaya;
                                } else if (word.charAt(0) == '\u0db0') {
                                    temp = "" + kombu + dhh + rakaransaya;
                                } else if (word.charAt(0) == '\u0d9b') {
                                    temp = "" + kombu + khh + rakaransaya;
                                } else if (word.charAt(0) == '\u0d9e') {
                                    temp = "" + kombu + ndhh + rakaransaya;
                                } else if (word.charAt(0) == '\u0da9') {
                                    temp = "" + kombu + ddd + rakaransaya;
                                } else if (word.charAt(0) == '\u0dac') {
                                    temp = "" + kombu + dnhh + rakaransaya;
                                } else if (word.charAt(0) == '\u0db9') {
                                    temp = "" + kombu + mbb + rakaransaya;
                                } else if (word.charAt(0) == '\u0dbb') {
                                    temp = "" + kombu + rrr + rakaransaya;
                                } else if (word.charAt(0) == '\u0da2') {
                                    temp = "" + kombu + jjj + rakaransaya;
                                } else if (word.charAt(0) == '\u0da1') {
                                    temp = "" + kombu + jch + rakaransaya;
                                } else {
                                    // Any other first letter keeps its own character and takes hal
                                    // after the rakaransaya.
                                    temp = "" + kombu + word.charAt(0) + rakaransaya + hal;
                                }
                            } else if (word.charAt(e - 1) == yansaya) {
                                // After a yansaya no mapped hal character is used; every letter
                                // becomes kombu, letter, yansaya, hal.
                                temp = "" + kombu + word.charAt(0) + yansaya + hal;
                            } else if (word.charAt(0) == '\u0db8') {
                                // Without a rakaransaya or yansaya, the same fourteen consonants
                                // map to the characters the hal branch uses with U+0DCA, and
                                // U+0DBB takes rrr as in R handling. Example: U+0DB8, U+0DDA gives
                                // kombu, mmm.
                                temp = "" + kombu + mmm;
                            } else if (word.charAt(0) == '\u0da0') {
                                temp = "" + kombu + chh;
                            } else if (word.charAt(0) == '\u0da7') {
                                temp = "" + kombu + ttt;
                            } else if (word.charAt(0) == '\u0dc0') {
                                temp = "" + kombu + vvv;
                            } else if (word.charAt(0) == '\u0db6') {
                                temp = "" + kombu + bbb;
                            } else if (word.charAt(0) == '\u0db0') {
                                temp = "" + kombu + dhh;
                            } else if (word.charAt(0) == '\u0d9b') {
                                temp = "" + kombu + khh;
                            } else if (word.charAt(0) == '\u0d9e') {
                                temp = "" + kombu + ndhh;
                            } else if (word.charAt(0) == '\u0da9') {
                                temp = "" + kombu + ddd;
                            } else if (word.charAt(0) == '\u0dac') {
                                temp = "" + kombu + dnhh;
                            } else if (word.charAt(0) == '\u0db9') {
                                temp = "" + kombu + mbb;
                            } else if (word.charAt(0) == '\u0dbb') {
                                temp = "" + kombu + rrr;
                            } else if (word.charAt(0) == '\u0da2') {
                                temp = "" + kombu + jjj;
                            } else if (word.charAt(0) == '\u0da1') {
                                temp = "" + kombu + jch;
                            } else {
                                // Other letters take the letter plus hal: U+0D9A, U+0DDA gives
                                // kombu, U+0D9A, hal.
                                temp = "" + kombu + word.charAt(0) + hal;
                            }
                        } else if (word.charAt(e) == '\u0ddb') { // aa
                            if (word.charAt(e - 1) == rakaransaya) {
                                // U+0DDB uses kombu2 instead of kombu and adds nothing after the
                                // letter or its joined sign. U+0D9A, U+0DDB gives kombu2, U+0D9A.
                                temp = "" + kombu2 + word.charAt(0) + rakaransaya;
                            } else if (word.charAt(e - 1) == yansaya) {
                                temp = "" + kombu2 + word.charAt(0) + yansaya;
                            } else {
                                temp = "" + kombu2 + word.charAt(0);
                            }
                        } else if (word.charAt(e) == '\u0ddc') { // aaee
                            if (word.charAt(e - 1) == rakaransaya) {
                                // U+0DDC is built from kombu, the letter and pilla: U+0D9A, U+0DDC
                                // gives kombu, U+0D9A, pilla.
                                temp = "" + kombu + word.charAt(0) + rakaransaya + pilla;
                            } else if (word.charAt(e - 1) == yansaya) {
                                temp = "" + kombu + word.charAt(0) + yansaya + pilla;
                            } else {
                                temp = "" + kombu + word.charAt(0) + pilla;
                            }
                        } else if (word.charAt(e) == '\u0ddd') { // aaeea
                            if (word.charAt(e - 1) == rakaransaya) {
                                // U+0DDD adds hal after pilla, so U+0D9A, U+0DDD gives kombu,
                                // U+0D9A, pilla, hal.
                                temp = "" + kombu + word.charAt(0) + rakaransaya + pilla + hal;
                            } else if (word.charAt(e - 1) == yansaya) {
                                temp = "" + kombu + word.charAt(0) + yansaya + pilla + hal;
                            } else {
                                temp = "" + kombu + word.charAt(0) + pilla + hal;
                            }
                        } else if (word.charAt(e) == '\u0dde') { // au nnnna
                            if (word.charAt(e - 1) == rakaransaya) {
                                // U+0DDE closes with kitha: U+0D9A, U+0DDE gives kombu, U+0D9A,
                                // kitha.
                                temp = "" + kombu + word.charAt(0) + rakaransaya + kitha;
                            } else if (word.charAt(e - 1) == yansaya) {
                                temp = "" + kombu + word.charAt(0) + yansaya + kitha;
                            } else {
                                temp = "" + kombu + word.charAt(0) + kitha;
                            }
                        }

                        // </editor-fold>
                    }
                    // <editor-fold desc="Hal Handling">
                    else if ((word.charAt(0) == '\u0da0' && word.charAt(e) == '\u0dca') || (word.charAt(0) == '\u0da7' && word.charAt(e) == '\u0dca') || (word.charAt(0) == '\u0dc0' && word.charAt(e) == '\u0dca')
                            || (word.charAt(0) == '\u0db8' && word.charAt(e) == '\u0dca') || (word.charAt(0) == '\u0db6' && word.charAt(e) == '\u0dca') ||
                            (word.charAt(0) == '\u0db0' && word.charAt(e) == '\u0dca') || (word.charAt(0) == '\u0d9b' && word.charAt(e) == '\u0dca')
                            || (word.charAt(0) == '\u0d9e' && word.charAt(e) == '\u0dca') || (word.charAt(0) == '\u0da9' && word.charAt(e) == '\u0dca') ||
                            (word.charAt(0) == '\u0dac' && word.charAt(e) == '\u0dca') || (word.charAt(0) == '\u0db9' && word.charAt(e) == '\u0dca')
                            || (word.charAt(0) == '\u0da2' && word.charAt(e) == '\u0dca') || (word.charAt(0) == '\u0da1' && word.charAt(e) == '\u0dca')) {
                        // U+0DCA after these thirteen consonants replaces temp with one mapped
                        // character; for example, U+0DA0, U+0DCA gives chh. U+0DBB with U+0DCA is
                        // left to R handling. U+0DCA after any other letter matches none of the
                        // later branches, so the final else copies it unchanged.
                        if (word.charAt(0) == '\u0da0' && word.charAt(e) == '\u0dca') {
                            temp = "" + chh;
                        } else if (word.charAt(0) == '\u0da7' && word.charAt(e) == '\u0dca') {
                            temp = "" + ttt;
                        } else if (word.charAt(0) == '\u0dc0' && word.charAt(e) == '\u0dca') {
                            temp = "" + vvv;
                        } else if (word.charAt(0) == '\u0db8' && word.charAt(e) == '\u0dca') {
                            temp = "" + mmm;
                        } else if (word.charAt(0) == '\u0db6' && word.charAt(e) == '\u0dca') {
                            temp = "" + bbb;
                        } else if (word.charAt(0) == '\u0db0' && word.charAt(e) == '\u0dca') {
                            temp = "" + dhh;
                        } else if (word.charAt(0) == '\u0d9b' && word.charAt(e) == '\u0dca') {
                            temp = "" + khh;
                        } else if (word.charAt(0) == '\u0d9e' && word.charAt(e) == '\u0dca') {
                            temp = "" + ndhh;
                        } else if (word.charAt(0) == '\u0da9' && word.charAt(e) == '\u0dca') {
                            temp = "" + ddd;
                        } else if (word.charAt(0) == '\u0dac' && word.charAt(e) == '\u0dca') {
                            temp = "" + dnhh;
                        } else if (word.charAt(0) == '\u0db9' && word.charAt(e) == '\u0dca') {
                            temp = "" + mbb;
                        } else if (word.charAt(0) == '\u0da2' && word.charAt(e) == '\u0dca') {
                            temp = "" + jjj;
                        } else if (word.charAt(0) == '\u0da1' && word.charAt(e) == '\u0dca') {
                            temp = "" + jch;
                        }
                    }
                    // </editor-fold>
                    else if ((word.charAt(0) == '\u0d9a' && word.charAt(e) == '\u0dd4' && word.charAt(e - 1) != yansaya && word.charAt(e - 1) != rakaransaya) || (word.charAt(0) == '\u0d9c' && word.charAt(e) == '\u0dd4' && word.charAt(e - 1) != yansaya && word.charAt(e - 1) != rakaransaya) || (word.charAt(0) == '\u0d9f' && word.charAt(e) == '\u0dd4' && word.charAt(e - 1) != yansaya && word.charAt(e - 1) != rakaransaya)
                            || (word.charAt(0) == '\u0db7' && word.charAt(e) == '\u0dd4' && word.charAt(e - 1) != yansaya && word.charAt(e - 1) != rakaransaya) || (word.charAt(0) == '\u0dc1' && word.charAt(e) == '\u0dd4' && word.charAt(e - 1) != yansaya && word.charAt(e - 1) != rakaransaya) ||
                            (word.charAt(0) == '\u0dad' && word.charAt(e) == '\u0dd4' && word.charAt(e - 1) != yansaya && word.charAt(e - 1) != rakaransaya) || (word.charAt(0) == '\u0daf' && word.charAt(e) == '\u0dd4' && word.charAt(e - 1) != yansaya && word.charAt(e - 1) != rakaransaya)
                            || (word.charAt(0) == '\u0db3' && word.charAt(e) == '\u0dd4' && word.charAt(e - 1) != yansaya && word.charAt(e - 1) != rakaransaya) || (word.charAt(0) == '\u0dbd' && word.charAt(e) == '\u0dd4' && word.charAt(e - 1) != yansaya && word.charAt(e - 1) != rakaransaya)) {
                        // <editor-fold desc="\u0dd4 Medial Vowel">
                        if (word.charAt(0) == '\u0d9a' && word.charAt(e) == '\u0dd4') { // Ku
                            // U+0DD4 after one of these consonants becomes one combined character
                            // that replaces temp. The outer test excludes a yansaya or
                            // rakaransaya just before the sign, so those cases fall through to the
                            // pillan branch and get kpapilla. Because of that, the inner tests do
                            // not repeat those checks.
                            temp = "" + ku;
                        } else if (word.charAt(0) == '\u0d9c' && word.charAt(e) == '\u0dd4') { // Gu
                            // Each other consonant in the outer test likewise gets one combined
                            // character; U+0D9C, U+0DD4 gives gu.
                            temp = "" + gu;
                        } else if (word.charAt(0) == '\u0d9f' && word.charAt(e) == '\u0dd4') { // Gnu
                            temp = "" + gnu;
                        } else if (word.charAt(0) == '\u0db7' && word.charAt(e) == '\u0dd4') { // Bu
                            temp = "" + bu;
                        } else if (word.charAt(0) == '\u0dc1' && word.charAt(e) == '\u0dd4') { // Shu
                            temp = "" + shu;
                        } else if (word.charAt(0) == '\u0dad' && word.charAt(e) == '\u0dd4') { // Thu
                            temp = "" + thu;
                        } else if (word.charAt(0) == '\u0daf' && word.charAt(e) == '\u0dd4') { // Dhu
                            temp = "" + dhu;
                        } else if (word.charAt(0) == '\u0db3' && word.charAt(e) == '\u0dd4') { // Dnhu
                            temp = "" + dnhu;
                        } else if (word.charAt(0) == '\u0dbd' && word.charAt(e) == '\u0dd4') { // lu
                            temp = "" + lu;
                        }
                        // </editor-fold>
                    } else if ((word.charAt(0) == '\u0d9a' && word.charAt(e) == '\u0dd6' && word.charAt(e - 1) != yansaya && word.charAt(e - 1) != rakaransaya) || (word.charAt(0) == '\u0d9c' && word.charAt(e) == '\u0dd6' && word.charAt(e - 1) != yansaya && word.charAt(e - 1) != rakaransaya) || (word.charAt(0) == '\u0d9f' && word.charAt(e) == '\u0dd6' && word.charAt(e - 1) != yansaya && word.charAt(e - 1) != rakaransaya)
                            || (word.charAt(0) == '\u0db7' && word.charAt(e) == '\u0dd6' && word.charAt(e - 1) != yansaya && word.charAt(e - 1) != rakaransaya) || (word.charAt(0) == '\u0dc1' && word.charAt(e) == '\u0dd6' && word.charAt(e - 1) != yansaya && word.charAt(e - 1) != rakaransaya) ||
                            (word.charAt(0) == '\u0dad' && word.charAt(e) == '\u0dd6' && word.charAt(e - 1) != yansaya && word.charAt(e - 1) != rakaransaya) || (word.charAt(0) == '\u0daf' && word.charAt(e) == '\u0dd6' && word.charAt(e - 1) != yansaya && word.charAt(e - 1) != rakaransaya)
                            || (word.charAt(0) == '\u0db3' && word.charAt(e) == '\u0dd6' && word.charAt(e - 1) != yansaya && word.charAt(e - 1) != rakaransaya) || (word.charAt(0) == '\u0dbd' && word.charAt(e) == '\u0dd6' && word.charAt(e - 1) != yansaya && word.charAt(e - 1) != rakaransaya)) {
                        // <editor-fold desc="\u0dd6 Medial Vowel">
                        if (word.charAt(0) == '\u0d9a' && word.charAt(e) == '\u0dd6') { // Kuu
                            // U+0DD6 follows the same rules as U+0DD4 for the same nine
                            // consonants, using the long forms. After a yansaya or rakaransaya it
                            // falls through to the pillan branch and gets dpapilla. Example:
                            // U+0D9A, U+0DD6 gives kuu.
                            temp = "" + kuu;
                        } else if (word.charAt(0) == '\u0d9c' && word.charAt(e) == '\u0dd6') { // Guu
                            temp = "" + guu;
                        } else if (word.charAt(0) == '\u0d9f' && word.charAt(e) == '\u0dd6') { // Gnuu
                            temp = "" + gnuu;
                        } else if (word.charAt(0) == '\u0db7' && word.charAt(e) == '\u0dd6') { // Buu
                            temp = "" + buu;
                        } else if (word.charAt(0) == '\u0dc1' && word.charAt(e) == '\u0dd6') { // Shuu
                            temp = "" + shuu;
                        } else if (word.charAt(0) == '\u0dad' && word.charAt(e) == '\u0dd6') { // Thuu
                            temp = "" + thuu;
                        } else if (word.charAt(0) == '\u0daf' && word.charAt(e) == '\u0dd6') { // Dhuu
                            temp = "" + dhuu;
                        } else if (word.charAt(0) == '\u0db3' && word.charAt(e) == '\u0dd6') { // Dnhuu
                            temp = "" + dnhuu;
                        } else if (word.charAt(0) == '\u0dbd' && word.charAt(e) == '\u0dd6') { // Luu
                            temp = "" + luu;
                        }
                        // </editor-fold>
                    }
                    // <editor-fold desc="\u0dd2 Medial Vowel">
                    else if ((word.charAt(0) == '\u0da0' && word.charAt(e) == '\u0dd2' && word.charAt(e - 1) != yansaya) || (word.charAt(0) == '\u0da7' && word.charAt(e) == '\u0dd2' && word.charAt(e - 1) != yansaya) || (word.charAt(0) == '\u0dc0' && word.charAt(e) == '\u0dd2' && word.charAt(e - 1) != yansaya)
                            || (word.charAt(0) == '\u0db8' && word.charAt(e) == '\u0dd2' && word.charAt(e - 1) != yansaya) || (word.charAt(0) == '\u0db6' && word.charAt(e) == '\u0dd2' && word.charAt(e - 1) != yansaya) ||
                            (word.charAt(0) == '\u0db0' && word.charAt(e) == '\u0dd2' && word.charAt(e - 1) != yansaya) || (word.charAt(0) == '\u0d9b' && word.charAt(e) == '\u0dd2' && word.charAt(e - 1) != yansaya)
                            || (word.charAt(0) == '\u0d9e' && word.charAt(e) == '\u0dd2' && word.charAt(e - 1) != yansaya) || (word.charAt(0) == '\u0da9' && word.charAt(e) == '\u0dd2' && word.charAt(e - 1) != yansaya) ||
                            (word.charAt(0) == '\u0dac' && word.charAt(e) == '\u0dd2' && word.charAt(e - 1) != yansaya) || (word.charAt(0) == '\u0db9' && word.charAt(e) == '\u0dd2' && word.charAt(e - 1) != yansaya) ||
                            (word.charAt(0) == '\u0dae' && word.charAt(e) == '\u0dd2' && word.charAt(e - 1) != yansaya) || (word.charAt(0) == '\u0dbb' && word.charAt(e) == '\u0dd2' && word.charAt(e - 1) != yansaya)
                            || (word.charAt(0) == '\u0da2' && word.charAt(e) == '\u0dd2' && word.charAt(e - 1) != yansaya) || (word.charAt(0) == '\u0da1' && word.charAt(e) == '\u0dd2' && word.charAt(e - 1) != yansaya)
                            || (word.charAt(0) == '\u0db5' && word.charAt(e) == '\u0dd2' && word.charAt(e - 1) != yansaya) || (word.charAt(0) == '\u0da8' && word.charAt(e) == '\u0dd2' && word.charAt(e - 1) != yansaya)
                            || (word.charAt(0) == '\u0daa' && word.charAt(e) == '\u0dd2' && word.charAt(e - 1) != yansaya)) {
                        // U+0DD2 after these eighteen consonants becomes a mapped character,
                        // unless a yansaya comes just before it; then the pillan branch appends
                        // kisspilla instead. A rakaransaya is not excluded and is placed after the
                        // mapped character. So U+0DA0, rakaransaya, U+0DD2 gives che, rakaransaya,
                        // and U+0DA0, U+0DD2 gives che.
                        if (word.charAt(0) == '\u0da0' && word.charAt(e) == '\u0dd2') { // Che
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + che + rakaransaya;
                            } else {
                                temp = "" + che;
                            }
                        } else if (word.charAt(0) == '\u0da7' && word.charAt(e) == '\u0dd2') { // tae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + te + rakaransaya;
                            } else {
                                temp = "" + te;
                            }
                        } else if (word.charAt(0) == '\u0dc0' && word.charAt(e) == '\u0dd2') { // ve
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + ve + rakaransaya;
                            } else {
                                temp = "" + ve;
                            }
                        } else if (word.charAt(0) == '\u0db8' && word.charAt(e) == '\u0dd2') { // me
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + me + rakaransaya;
                            } else {
                                temp = "" + me;
                            }
                        } else if (word.charAt(0) == '\u0db6' && word.charAt(e) == '\u0dd2') { // bae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + be + rakaransaya;
                            } else {
                                temp = "" + be;
                            }
                        } else if (word.charAt(0) == '\u0db0' && word.charAt(e) == '\u0dd2') { // dhe
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + dhe + rakaransaya;
                            } else {
                                temp = "" + dhe;
                            }
                        } else if (word.charAt(0) == '\u0d9b' && word.charAt(e) == '\u0dd2') { // khae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + khe + rakaransaya;
                            } else {
                                temp = "" + khe;
                            }
                        } else if (word.charAt(0) == '\u0d9e' && word.charAt(e) == '\u0dd2') { // ndhe
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + ndhe + rakaransaya;
                            } else {
                                temp = "" + ndhe;
                            }
                        } else if (word.charAt(0) == '\u0da9' && word.charAt(e) == '\u0dd2') { // dae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + de + rakaransaya;
                            } else {
                                temp = "" + de;
                            }
                        } else if (word.charAt(0) == '\u0dac' && word.charAt(e) == '\u0dd2') { // dnhae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + dnhe + rakaransaya;
                            } else {
                                temp = "" + dnhe;
                            }
                        } else if (word.charAt(0) == '\u0db9' && word.charAt(e) == '\u0dd2') { // mbae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + mbe + rakaransaya;
                            } else {
                                temp = "" + mbe;
                            }
                        } else if (word.charAt(0) == '\u0dae' && word.charAt(e) == '\u0dd2') { // thae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + tthe + rakaransaya;
                            } else {
                                temp = "" + tthe;
                            }
                        } else if (word.charAt(0) == '\u0dbb' && word.charAt(e) == '\u0dd2') { // rae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + re + rakaransaya;
                            } else {
                                temp = "" + re;
                            }
                        } else if (word.charAt(0) == '\u0da2' && word.charAt(e) == '\u0dd2') { // je
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + je + rakaransaya;
                            } else {
                                temp = "" + je;
                            }
                        } else if (word.charAt(0) == '\u0da1' && word.charAt(e) == '\u0dd2') { // je
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + jche + rakaransaya;
                            } else {
                                temp = "" + jche;
                            }
                        } else if (word.charAt(0) == '\u0db5' && word.charAt(e) == '\u0dd2') { // phae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + phe + rakaransaya;
                            } else {
                                temp = "" + phe;
                            }
                        } else if (word.charAt(0) == '\u0da8' && word.charAt(e) == '\u0dd2') { // thae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + the + rakaransaya;
                            } else {
                                temp = "" + the;
                            }
                        } else if (word.charAt(0) == '\u0daa' && word.charAt(e) == '\u0dd2') {// dhae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + ddhe + rakaransaya;
                            } else {
                                temp = "" + ddhe;
                            }
                        }
                        // </editor-fold>
                    }
                    // <editor-fold desc="\u0dd3 Medial Vowel">
                    else if ((word.charAt(0) == '\u0da0' && word.charAt(e) == '\u0dd3' && word.charAt(e - 1) != yansaya) || (word.charAt(0) == '\u0da7' && word.charAt(e) == '\u0dd3' && word.charAt(e - 1) != yansaya) || (word.charAt(0) == '\u0dc0' && word.charAt(e) == '\u0dd3' && word.charAt(e - 1) != yansaya)
                            || (word.charAt(0) == '\u0db8' && word.charAt(e) == '\u0dd3' && word.charAt(e - 1) != yansaya) || (word.charAt(0) == '\u0db6' && word.charAt(e) == '\u0dd3' && word.charAt(e - 1) != yansaya) ||
                            (word.charAt(0) == '\u0db0' && word.charAt(e) == '\u0dd3' && word.charAt(e - 1) != yansaya) || (word.charAt(0) == '\u0d9b' && word.charAt(e) == '\u0dd3' && word.charAt(e - 1) != yansaya)
                            || (word.charAt(0) == '\u0d9e' && word.charAt(e) == '\u0dd3' && word.charAt(e - 1) != yansaya) || (word.charAt(0) == '\u0da9' && word.charAt(e) == '\u0dd3' && word.charAt(e - 1) != yansaya) ||
                            (word.charAt(0) == '\u0dac' && word.charAt(e) == '\u0dd3' && word.charAt(e - 1) != yansaya) || (word.charAt(0) == '\u0db9' && word.charAt(e) == '\u0dd3' && word.charAt(e - 1) != yansaya) ||
                            (word.charAt(0) == '\u0dae' && word.charAt(e) == '\u0dd3' && word.charAt(e - 1) != yansaya) || (word.charAt(0) == '\u0dbb' && word.charAt(e) == '\u0dd3' && word.charAt(e - 1) != yansaya)
                            || (word.charAt(0) == '\u0da2' && word.charAt(e) == '\u0dd3' && word.charAt(e - 1) != yansaya) || (word.charAt(0) == '\u0da1' && word.charAt(e) == '\u0dd3' && word.charAt(e - 1) != yansaya)
                            || (word.charAt(0) == '\u0db5' && word.charAt(e) == '\u0dd3' && word.charAt(e - 1) != yansaya) || (word.charAt(0) == '\u0da8' && word.charAt(e) == '\u0dd3' && word.charAt(e - 1) != yansaya)
                            || (word.charAt(0) == '\u0daa' && word.charAt(e) == '\u0dd3' && word.charAt(e - 1) != yansaya)) {
                        // U+0DD3 uses the same eighteen consonants and the same yansaya and
                        // rakaransaya rules as U+0DD2, with the long forms. U+0DA0, U+0DD3 gives
                        // chee, and with a rakaransaya before the sign it gives chee, rakaransaya.
                        if (word.charAt(0) == '\u0da0' && word.charAt(e) == '\u0dd3') { // aChe
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + chee + rakaransaya;
                            } else {
                                temp = "" + chee;
                            }
                        } else if (word.charAt(0) == '\u0da7' && word.charAt(e) == '\u0dd3') { // aTae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + tee + rakaransaya;
                            } else {
                                temp = "" + tee;
                            }
                        } else if (word.charAt(0) == '\u0dc0' && word.charAt(e) == '\u0dd3') { // aVe
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + vee + rakaransaya;
                            } else {
                                temp = "" + vee;
                            }
                        } else if (word.charAt(0) == '\u0db8' && word.charAt(e) == '\u0dd3') { // aMe
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + mee + rakaransaya;
                            } else {
                                temp = "" + mee;
                            }
                        } else if (word.charAt(0) == '\u0db6' && word.charAt(e) == '\u0dd3') { // aBae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + bee + rakaransaya;
                            } else {
                                temp = "" + bee;
                            }
                        } else if (word.charAt(0) == '\u0db0' && word.charAt(e) == '\u0dd3') { // aDhe
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + dhee + rakaransaya;
                            } else {
                                temp = "" + dhee;
                            }
                        } else if (word.charAt(0) == '\u0d9b' && word.charAt(e) == '\u0dd3') { // aKhae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + khee + rakaransaya;
                            } else {
                                temp = "" + khee;
                            }
                        } else if (word.charAt(0) == '\u0d9e' && word.charAt(e) == '\u0dd3') { // aNdhe
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + ndhee + rakaransaya;
                            } else {
                                temp = "" + ndhee;
                            }
                        } else if (word.charAt(0) == '\u0da9' && word.charAt(e) == '\u0dd3') { // aDae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + dee + rakaransaya;
                            } else {
                                temp = "" + dee;
                            }
                        } else if (word.charAt(0) == '\u0dac' && word.charAt(e) == '\u0dd3') { // aDNHae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + dnhee + rakaransaya;
                            } else {
                                temp = "" + dnhee;
                            }
                        } else if (word.charAt(0) == '\u0db9' && word.charAt(e) == '\u0dd3') { // aMBae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + mbee + rakaransaya;
                            } else {
                                temp = "" + mbee;
                            }
                        } else if (word.charAt(0) == '\u0dae' && word.charAt(e) == '\u0dd3') { // aTHae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + tthee + rakaransaya;
                            } else {
                                temp = "" + tthee;
                            }
                        } else if (word.charAt(0) == '\u0dbb' && word.charAt(e) == '\u0dd3') { // aRae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + ree + rakaransaya;
                            } else {
                                temp = "" + ree;
                            }
                        } else if (word.charAt(0) == '\u0da2' && word.charAt(e) == '\u0dd3') { // aJae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + jee + rakaransaya;
                            } else {
                                temp = "" + jee;
                            }
                        } else if (word.charAt(0) == '\u0da1' && word.charAt(e) == '\u0dd3') { // aChae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + jchee + rakaransaya;
                            } else {
                                temp = "" + jchee;
                            }
                        } else if (word.charAt(0) == '\u0db5' && word.charAt(e) == '\u0dd3') { // aPHae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + phee + rakaransaya;
                            } else {
                                temp = "" + phee;
                            }
                        } else if (word.charAt(0) == '\u0da8' && word.charAt(e) == '\u0dd3') { // aTHae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + thee + rakaransaya;
                            } else {
                                temp = "" + thee;
                            }
                        } else if (word.charAt(0) == '\u0daa' && word.charAt(e) == '\u0dd3') { // aDHae
                            if (word.charAt(e - 1) == rakaransaya) {
                                temp = "" + ddhee + rakaransaya;
                            } else {
                                temp = "" + ddhee;
                            }
                        }
                        // </editor-fold>
                    }
                    // <editor-fold desc="R Handling">
                    else if ((word.charAt(0) == '\u0dbb' && word.charAt(e) == '\u0dca')
                            || (word.charAt(0) == '\u0dbb' && word.charAt(e) == '\u0dd4')
                            || (word.charAt(0) == '\u0dbb' && word.charAt(e) == '\u0dd6')
                            || (word.charAt(0) == '\u0dbb' && word.charAt(e) == '\u0dd0')
                            || (word.charAt(0) == '\u0dbb' && word.charAt(e) == '\u0dd1')) {
                        // U+0DBB is missing from the hal, u and uu consonant sets, so U+0DBB with
                        // U+0DCA, U+0DD4 or U+0DD6 lands here. So does U+0DBB with U+0DD0 or
                        // U+0DD1, which no earlier branch maps. U+0DBB with U+0DD2 or U+0DD3 was
                        // already taken by the i and ii branches. Unlike the u and uu branches,
                        // these tests do not look at the character before the sign.
                        if (word.charAt(0) == '\u0dbb' && word.charAt(e) == '\u0dca') { // rakaar
                            // (small)
                            temp = "" + rrr;// aRakar
                        } else if (word.charAt(0) == '\u0dbb' && word.charAt(e) == '\u0dd4') { // Ru
                            temp = "" + ru;
                        } else if (word.charAt(0) == '\u0dbb' && word.charAt(e) == '\u0dd6') { // Ruu
                            temp = "" + ruu;
                        } else if (word.charAt(0) == '\u0dbb' && word.charAt(e) == '\u0dd0') { // Re
                            // U+0DBB, U+0DD0 gives rea and U+0DBB, U+0DD1 gives reaa, each as one
                            // character replacing temp.
                            temp = "" + rea;
                        } else if (word.charAt(0) == '\u0dbb' && word.charAt(e) == '\u0dd1') { // Reaa
                            temp = "" + reaa;
                        }
                    }
                    // </editor-fold>
                    // <editor-fold desc="Elu Handling">
                    else if ((word.charAt(0) == '\u0dc5' && word.charAt(e) == '\u0dd4') || (word.charAt(0) == '\u0dc5' && word.charAt(e) == '\u0dd6')) {
                        // U+0DC5 has no entry in the u and uu sets, so its U+0DD4 and U+0DD6 forms
                        // are mapped here to elu and eluu, whatever comes before the sign.
                        if (word.charAt(0) == '\u0dc5' && word.charAt(e) == '\u0dd4') { // Elu
                            temp = "" + elu;
                        } else if (word.charAt(0) == '\u0dc5' && word.charAt(e) == '\u0dd6') { // Eluu
                            temp = "" + eluu;
                        }
                    }
                    // </editor-fold>
                    // <editor-fold desc="Pillan Handling">
                    else if (word.charAt(e) == '\u0dd2' || word.charAt(e) == '\u0dd3' || word.charAt(e) == '\u0dcf' || word.charAt(e) == '\u0dd0' || word.charAt(e) == '\u0dd1' || word.charAt(e) == '\u0dd4' ||
                            word.charAt(e) == '\u0dd6') {
                        // Signs not handled above keep temp and append a mapped mark, chosen by
                        // the character just before the sign. After yansaya, rakaransaya, dra,
                        // dnra or lra, each of these signs has a mark; U+0DD4 and U+0DD6 take
                        // kpapilla and dpapilla. Example: U+0D9A,
                        // rakaransaya, U+0DD2 gives U+0D9A, rakaransaya, kisspilla.
                        if (word.charAt(e - 1) == rakaransaya) {
                            // After a rakaransaya, U+0DD2 appends kisspilla, U+0DD3 appends
                            // disspilla, U+0DCF appends pilla, U+0DD0 appends kelapilla and U+0DD1
                            // appends delapilla. The same table is used in the four branches that
                            // follow.
                            if (word.charAt(e) == '\u0dd2' && word.charAt(e - 1) == rakaransaya) {
                                temp = temp + kisspilla;
                            } else if (word.charAt(e) == '\u0dd3' && word.charAt(e - 1) == rakaransaya) {
                                temp = temp + disspilla;
                            } else if (word.charAt(e) == '\u0dcf' && word.charAt(e - 1) == rakaransaya) {
                                temp = temp + pilla;
                            } else if (word.charAt(e) == '\u0dd0' && word.charAt(e - 1) == rakaransaya) {
                                temp = temp + kelapilla;
                            } else if (word.charAt(e) == '\u0dd1' && word.charAt(e - 1) == rakaransaya) {
                                temp = temp + delapilla;
                            } else if (word.charAt(e) == '\u0dd4') {
                                temp = temp + kpapilla;
                            } else if (word.charAt(e) == '\u0dd6') {
                                temp = temp + dpapilla;
                            }
                        } else if (word.charAt(e - 1) == '\uff67') {
                            if (word.charAt(e) == '\u0dd2' && word.charAt(e - 1) == '\uff67') {
                                temp = temp + kisspilla;
                            } else if (word.charAt(e) == '\u0dd3' && word.charAt(e - 1) == '\uff67') {
                                temp = temp + disspilla;
                            } else if (word.charAt(e) == '\u0dcf' && word.charAt(e - 1) == '\uff67') {
                                temp = temp + pilla;
                            } else if (word.charAt(e) == '\u0dd0' && word.charAt(e - 1) == '\uff67') {
                                temp = temp + kelapilla;
                            } else if (word.charAt(e) == '\u0dd1' && word.charAt(e - 1) == '\uff67') {
                                temp = temp + delapilla;
                            } else if (word.charAt(e) == '\u0dd4') {
                                temp = temp + kpapilla;
                            } else if (word.charAt(e) == '\u0dd6') {
                                temp = temp + dpapilla;
                            }
                        } else if (word.charAt(e - 1) == '\uFFB6') {
                            if (word.charAt(e) == '\u0dd2' && word.charAt(e - 1) == '\uFFB6') {
                                temp = temp + kisspilla;
                            } else if (word.charAt(e) == '\u0dd3' && word.charAt(e - 1) == '\uFFB6') {
                                temp = temp + disspilla;
                            } else if (word.charAt(e) == '\u0dcf' && word.charAt(e - 1) == '\uFFB6') {
                                temp = temp + pilla;
                            } else if (word.charAt(e) == '\u0dd0' && word.charAt(e - 1) == '\uFFB6') {
                                temp = temp + kelapilla;
                            } else if (word.charAt(e) == '\u0dd1' && word.charAt(e - 1) == '\uFFB6') {
                                temp = temp + delapilla;
                            } else if (word.charAt(e) == '\u0dd4') {
                                temp = temp + kpapilla;
                            } else if (word.charAt(e) == '\u0dd6') {
                                temp = temp + dpapilla;
                            }
                        } else if (word.charAt(e - 1) == '\uFFB7') {
                            if (word.charAt(e) == '\u0dd2' && word.charAt(e - 1) == '\uFFB7') {
                                temp = temp + kisspilla;
                            } else if (word.charAt(e) == '\u0dd3' && word.charAt(e - 1) == '\uFFB7') {
                                temp = temp + disspilla;
                            } else if (word.charAt(e) == '\u0dcf' && word.charAt(e - 1) == '\uFFB7') {
                                temp = temp + pilla;
                            } else if (word.charAt(e) == '\u0dd0' && word.charAt(e - 1) == '\uFFB7') {
                                temp = temp + kelapilla;
                            } else if (word.charAt(e) == '\u0dd1' && word.charAt(e - 1) == '\uFFB7') {
                                temp = temp + delapilla;
                            } else if (word.charAt(e) == '\u0dd4') {
                                temp = temp + kpapilla;
                            } else if (word.charAt(e) == '\u0dd6') {
                                temp = temp + dpapilla;
                            }
                        } else if (word.charAt(e - 1) == '\uff8b') {
                            if (word.charAt(e) == '\u0dd2' && word.charAt(e - 1) == '\uff8b') {
                                temp = temp + kisspilla;
                            } else if (word.charAt(e) == '\u0dd3' && word.charAt(e - 1) == '\uff8b') {
                                temp = temp + disspilla;
                            } else if (word.charAt(e) == '\u0dcf' && word.charAt(e - 1) == '\uff8b') {
                                temp = temp + pilla;
                            } else if (word.charAt(e) == '\u0dd0' && word.charAt(e - 1) == '\uff8b') {
                                temp = temp + kelapilla;
                            } else if (word.charAt(e) == '\u0dd1' && word.charAt(e - 1) == '\uff8b') {
                                temp = temp + delapilla;
                            } else if (word.charAt(e) == '\u0dd4' && word.charAt(e - 1) == '\uff8b') {
                                temp = temp + kpapilla;
                            } else if (word.charAt(e) == '\u0dd6' && word.charAt(e - 1) == '\uff8b') {
                                temp = temp + dpapilla;
                            }
                        }
                        else {
                            // With no joined sign before it, the sign is copied unchanged, so
                            // U+0D9A, U+0DCF stays U+0D9A, U+0DCF.
                            temp = temp + word.charAt(e);
                        }
                    }
                    // </editor-fold>
                    else {
                        // U+0D82 becomes binduwa and U+0D83 becomes bindu2. Every other character
                        // is appended unchanged, including the segment's first letter,
                        // rakaransaya, yansaya, zero width joiners and U+0DCA after unmapped
                        // letters.
                        if (word.charAt(e) == '\u0d82') {
                            temp = temp + binduwa;
                        } else if (word.charAt(e) == '\u0d83') {
                            temp = temp + bindu2;
                        } else {
                            temp = temp + word.charAt(e);
                        }
                    }
                }
                // temp now holds the rewritten segment, and segments are appended in their
                // original order.
                modMeaning = modMeaning + temp;
            } else {
                modMeaning = modMeaning + word;
            }
        }
        // Any zero width joiner that was not part of a yansaya or rakaransaya fold is dropped
        // here. Example: U+0D9A, U+0DCA, joiner, U+0DC2 splits into two segments, U+0D9A, U+0DCA,
        // joiner and U+0DC2. The first is copied unchanged by the final else, and this replace
        // leaves U+0D9A, U+0DCA, U+0DC2.
        return modMeaning.replace(String.valueOf('\u200d'), "");
    }
}
