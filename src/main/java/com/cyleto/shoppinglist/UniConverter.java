/*
 * Converts Unicode Sinhala text into a string of single glyph codes, reordering and merging
 * characters on the way. convert runs in a fixed order. First it folds al-lakuna, ZWJ and ya or ra
 * into the yansaya and rakaransaya marks. Next it folds rakaransaya after three letters into one
 * code each. It then cuts the text into syllables that each begin at a char listed in voel,
 * rewrites each syllable by rule and strips any ZWJ left over. Every buffer, list and the result
 * are instance fields that convert resets at the start of each call.
 */
package com.cyleto.shoppinglist;

import java.util.ArrayList;

/**
 * Holds no settings of its own, so one instance can run convert any number of times. All working
 * state lives in the instance fields below, and every call on the instance reuses those same
 * fields.
 */
public class UniConverter {

    /**
     * Each named char is an output code that convert writes in place of a Unicode Sinhala
     * sequence. The same names are also used in comparisons, as dra, dnra and lra are in voel and
     * yansaya and rakaransaya are tested before signs, so changing one value changes both what is
     * matched and what is emitted.
     */
    private static final char bbb = '\uFF7A', be = '\uFF7B', bee = '\uFF7C', bindu2 = '\uFFC7', binduwa = '\uFFC6',
            bu = '\uFFB4', buu = '\uFFB5', che = '\uFF20', chee = '\uFF21', chh = '\uFF1F', ddd = '\uFF4C',
            ddhe = '\uFF53', ddhee = '\uFF54', de = '\uFF4D', dee = '\uFF4E', delapilla = '\uFFC0', dhe = '\uFF6B',
            dhee = '\uFF6C', dhh = '\uFF6A', dhu = '\uFF65', dhuu = '\uFF66', disspilla = '\uFFC2', dnhe = '\uFF5C',
            dnhee = '\uFF5D', dnhh = '\uFF5B', dnhu = '\uFF73', dnhuu = '\uFF74', dnra = '\uFFB6', dpapilla = '\uFFC4',
            dra = '\uFF67', elu = '\uFFA2', eluu = '\uFFA3', gnu = '\uFFB0', gnuu = '\uFFB1', gu = '\uFFAC', guu = '\uFFAD',
            hal = '\uFFBD', jch = '\uFF26', jche = '\uFF27', jchee = '\uFF28', je = '\uFF2E', jee = '\uFF2F', jjj = '\uFF2D',
            kelapilla = '\uFFBF', khe = '\uFF18', khee = '\uFF19', khh = '\uFF17', kisspilla = '\uFFC1', kitha = '\uFFC5',
            kombu = '\uFFB8', kombu2 = '\uFFB9', kpapilla = '\uFFC3', ku = '\uFF11', kuu = '\uFF12', lra = '\uFFB7',
            lu = '\uFF99', luu = '\uFF9A', mbb = '\uFF88', mbe = '\uFF89', mbee = '\uFF8A', me = '\uFF82', mee = '\uFF83',
            mmm = '\uFF81', ndhe = '\uFFBB', ndhee = '\uFFBC', ndhh = '\uFFBA', phe = '\uFF75', phee = '\uFF76',
            pilla = '\uFFBE', rakaransaya = '\uFF97', re = '\uFF91', rea = '\uFF8F', reaa = '\uFF90', ree = '\uFF92',
            rrr = '\uFF8E', ru = '\uFF93', ruu = '\uFF94', shu = '\uFFAE', shuu = '\uFFAF', te = '\uFF41', tee = '\uFF42',
            the = '\uFF47', thee = '\uFF48', thu = '\uFFB2', thuu = '\uFFB3', tthe = '\uFF5E', tthee = '\uFF5F',
            ttt = '\uFF40', ve = '\uFF9C', vee = '\uFF9D', vvv = '\uFF9B', yansaya = '\uFF8B';
    String meaning;
    /**
     * Chars that open a syllable: the Sinhala vowel and consonant code points listed, the folded
     * codes dra, dnra and lra, and '('. Vowel signs, al-lakuna, ZWJ, yansaya, rakaransaya and any
     * unlisted char never start a syllable, so they stay with the syllable before them. All
     * entries are distinct, so a text position is recorded at most once.
     */
    char[] voel = {'\u0d85','\u0d86','\u0d87','\u0d88','\u0d89','\u0d8a','\u0d8b','\u0d8c','\u0d8d',
            '\u0d8e','\u0d91','\u0d92','\u0d93','\u0d94','\u0d95','\u0d96','\u0d8f','\u0d90','\u0d9a',
            '\u0d9b','\u0d9c','\u0d9d','\u0d9e','\u0d9f','\u0da0','\u0da1','\u0da2','\u0da3','\u0da4',
            '\u0da5','\u0da6','\u0da7','\u0da8','\u0da9','\u0daa','\u0dab','\u0dac','\u0dad','\u0dae',
            '\u0daf','\u0db0','\u0db1','\u0db3','\u0db4','\u0db5','\u0db6','\u0db7','\u0db8','\u0db9',
            '\u0dba','\u0dbb','\u0dbd','\u0dc0','\u0dc1','\u0dc2','\u0dc3','\u0dc4','\u0dc5','\u0dc6',
            dra,dnra,lra,'('};
    /**
     * Scratch buffer for the al-lakuna pass; setLength(0) at the top of convert empties it before
     * each use.
     */
    StringBuffer buffer1 = new StringBuffer();
    /**
     * Scratch buffer for the rakaransaya folding pass; also emptied at the top of every convert
     * call.
     */
    StringBuffer buffer2 = new StringBuffer();
    /**
     * Positions in the folded text where a voel char occurs, added in ascending order; each
     * neighbouring pair of entries bounds one syllable.
     */
    ArrayList<Integer> voelIndex = new ArrayList<Integer>();
    /**
     * The syllables cut from the folded text, in text order; each one starts with the voel char
     * found at the matching voelIndex entry.
     */
    ArrayList<String> subMeaning = new ArrayList<String>();

    /**
     * The result under construction: the unchanged prefix, then each converted syllable in order.
     * convert reassigns it from the prefix before appending, so it only ever holds the output of
     * the latest call.
     */
    String modMeaning = "";

    /**
     * Returns the converted text; a null argument throws at meaning.length(), and an empty string
     * passes through every stage and comes back empty. The stages depend on their order: splitting
     * needs dra, dnra and lra, which only the second pass creates, and the syllable rules test for
     * yansaya and rakaransaya, which only the first pass creates.
     */
    public String convert(String meaning){
        // Texts of two chars or fewer skip both folding passes, so new_mean stays equal to the
        // input for them.
        String new_mean = meaning;
        // Each call starts from empty buffers and lists, so one instance converts text after text.
        buffer1.setLength(0);
        buffer2.setLength(0);
        voelIndex.clear();
        subMeaning.clear();
        // Both folding passes look back two or one positions, so they run only from three chars
        // up. A two-char text such as a consonant and its vowel sign still goes through syllable
        // conversion below.
        if(meaning.length()>2) {
            // al-lakuna + ZWJ + ya / ra become the yansaya / rakaransaya marks
            buffer1.append(meaning.charAt(0));
            buffer1.append(meaning.charAt(1));
            for (int  t= 2; t < meaning.length(); t++) {
                // Matches al-lakuna, ZWJ and ya ending at t. The two chars already copied for t-2
                // and t-1 are removed before yansaya is added, so 0D9A 0DCA 200D 0DBA becomes 0D9A
                // followed by yansaya. The test reads the input, not buffer1, so every match is
                // judged on the original text.
                if (meaning.charAt(t) == '\u0dba' && meaning.charAt(t - 1) == '\u200d' && meaning.charAt(t - 2) == '\u0dca') {
                    buffer1.deleteCharAt(buffer1.length() - 1);
                    buffer1.deleteCharAt(buffer1.length() - 1);
                    buffer1.append(yansaya);
                } else if (meaning.charAt(t) == '\u0dbb' && meaning.charAt(t - 1) == '\u200d' && meaning.charAt(t - 2) == '\u0dca') {
                    buffer1.deleteCharAt(buffer1.length() - 1);
                    buffer1.deleteCharAt(buffer1.length() - 1);
                    buffer1.append(rakaransaya);
                }else{
                    // Any other char is copied, ZWJ included; a ZWJ outside these two patterns is
                    // removed only when the result is returned.
                    buffer1.append(meaning.charAt(t));
                }
            }
            // The text with the yansaya and rakaransaya marks in place becomes the input of the
            // second pass.
            meaning=buffer1.toString();
            buffer1.delete(0,buffer1.length()-1);
            // rakaransaya after dha, nda and la is replaced by a combined glyph
            buffer2.append(meaning.charAt(0));
            // Starts at g = 1 because each test reads g-1; the first char was copied unchecked
            // just before.
            for(int g=1;g<meaning.length();g++){
                // rakaransaya after 0DAF: the 0DAF already copied is removed and dra replaces both
                // chars, so two chars become one. The int literal is compared after the char
                // widens to int.
                if(meaning.charAt(g)==rakaransaya && meaning.charAt(g-1)==0xdaf){
                  buffer2.deleteCharAt(buffer2.length()-1);
                  buffer2.append(dra);
                }else if(meaning.charAt(g)==rakaransaya && meaning.charAt(g-1)==0xdb3){
                    buffer2.deleteCharAt(buffer2.length()-1);
                    buffer2.append(dnra);
                }else if(meaning.charAt(g)==rakaransaya && meaning.charAt(g-1)==0xdbd){
                    buffer2.deleteCharAt(buffer2.length()-1);
                    buffer2.append(lra);
                }else {
                    buffer2.append(meaning.charAt(g));
                }
            }
            // new_mean now holds the fully folded text that every later step reads.
            new_mean = buffer2.toString();
            buffer2.delete(0,buffer2.length()-1);
        }
            // split the text into syllables starting at each letter from voel
            for (int a = 0; a < new_mean.length(); a++) {
                // Every voel entry is compared with the char at a. With no duplicates in voel,
                // each position is added at most once, and positions come out ascending because a
                // only grows.
                for (int b = 0; b < voel.length; b++) {
                    if (voel[b] == new_mean.charAt(a)) {
                        // Example: in the folded text 0D9A 0DD4 0DB8 the recorded positions are 0
                        // and 2, as 0DD4 is not in voel.
                        voelIndex.add(a);
                    }
                }
            }

            // Each syllable runs from one recorded index up to the next. The last one runs to the
            // end of the text. Text before the first syllable is copied as it is.
            modMeaning = new_mean.substring(0, voelIndex.isEmpty() ? new_mean.length() : voelIndex.get(0));
            for (int c = 0; c < voelIndex.size(); c++) {
                // The last syllable takes the rest of the text, so trailing signs and marks stay
                // with it. Example: positions 0 and 2 in a three-char text give syllables [0,2)
                // and [2,3).
                if (c == voelIndex.size() - 1) {
                    subMeaning.add(new_mean.substring(voelIndex.get(c), new_mean.length()));
                } else {
                    subMeaning.add(new_mean.substring(voelIndex.get(c), voelIndex.get(c + 1)));
                }
            }

            // Syllables are converted one at a time and appended to modMeaning in order. Each one
            // builds its own add string, so no rule ever looks across a syllable boundary.
            for (int d = 0; d < subMeaning.size(); d++) {
                // terx is one syllable, and charAt(0) is always the voel char that opened it;
                // every rule below treats it as the leading letter.
                String terx = subMeaning.get(d).toString();
                // A syllable is never empty because each starts at a voel char. A one-char
                // syllable has nothing to combine and is copied unchanged in the else branch at
                // the end.
                if (terx.length() > 1) {
                    // add collects this syllable's output. Most rules append to it, but the
                    // combined-glyph rules assign it outright, which throws away what was gathered
                    // so far; that is how the leading letter, already appended at z = 0, gets
                    // replaced.
                    String add = "";
                    // The loop also visits the leading char at z = 0. Rules that read z-1 only get
                    // there after their charAt(z) sign test has matched, and that never happens at
                    // z = 0 because the first char comes from voel and no sign is in voel.
                    for (int z = 0; z < terx.length(); z++) {
                        // Chars other than the six signs 0DD9 to 0DDE are handled in this branch.
                        // Those six are drawn before the letter, so the else branch rebuilds the
                        // syllable for them.
                        if (terx.charAt(z) != '\u0dd9' && terx.charAt(z) != '\u0dda' && terx.charAt(z) != '\u0ddb' && terx.charAt(z) != '\u0ddc' && terx.charAt(z) != '\u0ddd' && terx.charAt(z) != '\u0dde') {
                            // al-lakuna on one of these thirteen leading letters: add is replaced
                            // by one glyph. Only charAt(z) is tested, so an al-lakuna anywhere in
                            // the syllable triggers it. Al-lakuna on any other letter falls
                            // through and is copied as it is.
                            if ((terx.charAt(0) == '\u0da0' && terx.charAt(z) == '\u0dca') || (terx.charAt(0) == '\u0da7' && terx.charAt(z) == '\u0dca') || (terx.charAt(0) == '\u0dc0' && terx.charAt(z) == '\u0dca') || (terx.charAt(0) == '\u0db8' && terx.charAt(z) == '\u0dca') || (terx.charAt(0) == '\u0db6' && terx.charAt(z) == '\u0dca') || (terx.charAt(0) == '\u0db0' && terx.charAt(z) == '\u0dca') || (terx.charAt(0) == '\u0d9b' && terx.charAt(z) == '\u0dca') || (terx.charAt(0) == '\u0d9e' && terx.charAt(z) == '\u0dca') || (terx.charAt(0) == '\u0da9' && terx.charAt(z) == '\u0dca') || (terx.charAt(0) == '\u0dac' && terx.charAt(z) == '\u0dca') || (terx.charAt(0) == '\u0db9' && terx.charAt(z) == '\u0dca') || (terx.charAt(0) == '\u0da2' && terx.charAt(z) == '\u0dca') || (terx.charAt(0) == '\u0da1' && terx.charAt(z) == '\u0dca')) {
                                // Example: syllable 0DA0 0DCA gives add = 0DA0 at z = 0, then chh
                                // replaces it at z = 1, so the syllable outputs a single char.
                                if ((terx.charAt(0) == '\u0da0') && (terx.charAt(z) == '\u0dca')) {
                                    add = chh + "";
                                } else if (terx.charAt(0) == '\u0da7' && terx.charAt(z) == '\u0dca') {
                                    add = ttt + "";
                                } else if (terx.charAt(0) == '\u0dc0' && terx.charAt(z) == '\u0dca') {
                                    add = vvv + "";
                                } else if (terx.charAt(0) == '\u0db8' && terx.charAt(z) == '\u0dca') {
                                    add = mmm + "";
                                } else if (terx.charAt(0) == '\u0db6' && terx.charAt(z) == '\u0dca') {
                                    add = bbb + "";
                                } else if (terx.charAt(0) == '\u0db0' && terx.charAt(z) == '\u0dca') {
                                    add = dhh + "";
                                } else if (terx.charAt(0) == '\u0d9b' && terx.charAt(z) == '\u0dca') {
                                    add = khh + "";
                                } else if (terx.charAt(0) == '\u0d9e' && terx.charAt(z) == '\u0dca') {
                                    add = ndhh + "";
                                } else if (terx.charAt(0) == '\u0da9' && terx.charAt(z) == '\u0dca') {
                                    add = ddd + "";
                                } else if (terx.charAt(0) == '\u0dac' && terx.charAt(z) == '\u0dca') {
                                    add = dnhh + "";
                                } else if (terx.charAt(0) == '\u0db9' && terx.charAt(z) == '\u0dca') {
                                    add = mbb + "";
                                } else if (terx.charAt(0) == '\u0da2' && terx.charAt(z) == '\u0dca') {
                                    add = jjj + "";
                                } else if (terx.charAt(0) == '\u0da1' && terx.charAt(z) == '\u0dca') {
                                    add = jch + "";
                                }
                            } else if ((((terx.charAt(0) == '\u0d9a') && (terx.charAt(z) == '\u0dd4')) && (terx.charAt(z-1) != '\uFF8B') && (terx.charAt(z-1) != rakaransaya)) || (((terx.charAt(0) == '\u0d9c') && (terx.charAt(z) == '\u0dd4')) && (terx.charAt(z-1) != '\uFF8B') && (terx.charAt(z-1) != rakaransaya)) || ((((terx.charAt(0) == '\u0d9f')) && (terx.charAt(z) == '\u0dd4')) && (terx.charAt(z-1) != '\uFF8B') && (terx.charAt(z-1) != rakaransaya)) || ((((terx.charAt(0) == '\u0db7')) && (terx.charAt(z) == '\u0dd4')) && (terx.charAt(z-1) != '\uFF8B') && (terx.charAt(z-1) != rakaransaya)) || ((((terx.charAt(0) == '\u0dc1')) && (terx.charAt(z) == '\u0dd4')) && (terx.charAt(z-1) != '\uFF8B') && (terx.charAt(z-1) != rakaransaya)) || (((terx.charAt(0) == '\u0dad') && (terx.charAt(z) == '\u0dd4')) && (terx.charAt(z-1) != '\uFF8B') && (terx.charAt(z-1) != rakaransaya)) || (((terx.charAt(0) == '\u0daf') && (terx.charAt(z) == '\u0dd4')) && (terx.charAt(z-1) != '\uFF8B') && (terx.charAt(z-1) != rakaransaya)) || (((terx.charAt(0) == '\u0db3') && (terx.charAt(z) == '\u0dd4')) && (terx.charAt(z-1) != '\uFF8B') && (terx.charAt(z-1) != rakaransaya)) || ((((terx.charAt(0) == '\u0dbd')) && (terx.charAt(z) == '\u0dd4')) && (terx.charAt(z-1) != '\uFF8B') && (terx.charAt(z-1) != rakaransaya))) {
                                // Example: 0D9A 0DD4 first gives add = 0D9A, then ku overwrites
                                // it, so two input chars produce one output char.
                                if ((terx.charAt(0) == '\u0d9a') && (terx.charAt(z) == '\u0dd4')) {
                                    add = ku + "";
                                } else if ((terx.charAt(0) == '\u0d9c') && (terx.charAt(z) == '\u0dd4')) {
                                    add = gu + "";
                                } else if ((terx.charAt(0) == '\u0d9f') && (terx.charAt(z) == '\u0dd4')) {
                                    add = gnu + "";
                                } else if ((terx.charAt(0) == '\u0db7') && (terx.charAt(z) == '\u0dd4')) {
                                    add = bu + "";
                                } else if ((terx.charAt(0) == '\u0dc1') && (terx.charAt(z) == '\u0dd4')) {
                                    add = shu + "";
                                } else if (terx.charAt(0) == '\u0dad' && (terx.charAt(z) == '\u0dd4')) {
                                    add = thu + "";
                                } else if (terx.charAt(0) == '\u0daf' && (terx.charAt(z) == '\u0dd4')) {
                                    add = dhu + "";
                                } else if (terx.charAt(0) == '\u0db3' && (terx.charAt(z) == '\u0dd4')) {
                                    add = dnhu + "";
                                } else if (terx.charAt(0) == '\u0dbd' && (terx.charAt(z) == '\u0dd4')) {
                                    add = lu + "";
                                }
                            } else if (((terx.charAt(0) == '\u0d9a') && (terx.charAt(z) == '\u0dd6')) && (terx.charAt(z-1) != '\uFF8B') && (terx.charAt(z-1) != rakaransaya) || (((terx.charAt(0) == '\u0d9c') && (terx.charAt(z) == '\u0dd6')) && (terx.charAt(z-1) != '\uFF8B') && (terx.charAt(z-1) != rakaransaya)) || ((((terx.charAt(0) == '\u0d9f')) && (terx.charAt(z) == '\u0dd6')) && (terx.charAt(z-1) != '\uFF8B') && (terx.charAt(z-1) != rakaransaya)) || ((((terx.charAt(0) == '\u0db7')) && (terx.charAt(z) == '\u0dd6')) && (terx.charAt(z-1) != '\uFF8B') && (terx.charAt(z-1) != rakaransaya)) || ((((terx.charAt(0) == '\u0dc1')) && (terx.charAt(z) == '\u0dd6')) && (terx.charAt(z-1) != '\uFF8B') && (terx.charAt(z-1) != rakaransaya)) || (((terx.charAt(0) == '\u0dad') && (terx.charAt(z) == '\u0dd6')) && (terx.charAt(z-1) != '\uFF8B') && (terx.charAt(z-1) != rakaransaya)) || (((terx.charAt(0) == '\u0daf') && (terx.charAt(z) == '\u0dd6')) && (terx.charAt(z-1) != '\uFF8B') && (terx.charAt(z-1) != rakaransaya)) || (((terx.charAt(0) == '\u0db3') && (terx.charAt(z) == '\u0dd6')) && (terx.charAt(z-1) != '\uFF8B') && (terx.charAt(z-1) != rakaransaya)) || ((((terx.charAt(0) == '\u0dbd')) && (terx.charAt(z) == '\u0dd6')) && (terx.charAt(z-1) != '\uFF8B') && (terx.charAt(z-1) != rakaransaya))) {
                                if ((terx.charAt(0) == '\u0d9a') && (terx.charAt(z) == '\u0dd6')) {
                                    add = kuu + "";
                                } else if ((terx.charAt(0) == '\u0d9c') && (terx.charAt(z) == '\u0dd6')) {
                                    add = guu + "";
                                } else if ((terx.charAt(0) == '\u0d9f') && (terx.charAt(z) == '\u0dd6')) {
                                    add = gnuu + "";
                                } else if ((terx.charAt(0) == '\u0db7') && (terx.charAt(z) == '\u0dd6')) {
                                    add = buu + "";
                                } else if ((terx.charAt(0) == '\u0dc1') && (terx.charAt(z) == '\u0dd6')) {
                                    add = shuu + "";
                                } else if (terx.charAt(0) == '\u0dad' && (terx.charAt(z) == '\u0dd6')) {
                                    add = thuu + "";
                                } else if (terx.charAt(0) == '\u0daf' && (terx.charAt(z) == '\u0dd6')) {
                                    add = dhuu + "";
                                } else if (terx.charAt(0) == '\u0db3' && (terx.charAt(z) == '\u0dd6')) {
                                    add = dnhuu + "";
                                } else if (terx.charAt(0) == '\u0dbd' && (terx.charAt(z) == '\u0dd6')) {
                                    add = luu + "";

                                }
                            } else if ((((terx.charAt(0) == '\u0da0') && (terx.charAt(z) == '\u0dd2')) && (terx.charAt(z-1) != '\uFF8B')) || (((terx.charAt(0) == '\u0da7') && (terx.charAt(z) == '\u0dd2')) && (terx.charAt(z-1) != '\uFF8B')) || (((terx.charAt(0) == '\u0dc0') && (terx.charAt(z) == '\u0dd2')) && (terx.charAt(z-1) != '\uFF8B')) || (((terx.charAt(0) == '\u0db8') && (terx.charAt(z) == '\u0dd2')) && (terx.charAt(z-1) != '\uFF8B')) || (((terx.charAt(0) == '\u0db6') && (terx.charAt(z) == '\u0dd2')) && (terx.charAt(z-1) != '\uFF8B')) || ((terx.charAt(0) == '\u0db0') && (terx.charAt(z) == '\u0dd2')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0d9b') && (terx.charAt(z) == '\u0dd2')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0d9e') && (terx.charAt(z) == '\u0dd2')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0da9') && (terx.charAt(z) == '\u0dd2')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0dac') && (terx.charAt(z) == '\u0dd2')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0db9') && (terx.charAt(z) == '\u0dd2')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0dae') && (terx.charAt(z) == '\u0dd2')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0dbb') && (terx.charAt(z) == '\u0dd2')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0da2') && (terx.charAt(z) == '\u0dd2')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0da1') && (terx.charAt(z) == '\u0dd2')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0db5') && (terx.charAt(z) == '\u0dd2')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0da8') && (terx.charAt(z) == '\u0dd2')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0daa') && (terx.charAt(z) == '\u0dd2')) && (terx.charAt(z-1) != '\uFF8B')) {
                                if ((terx.charAt(0) == '\u0da0') && (terx.charAt(z) == '\u0dd2')) {
                                    // Example: 0DA0, rakaransaya, 0DD2 builds add up to 0DA0 and
                                    // rakaransaya, then che followed by rakaransaya replaces both.
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = che+""+rakaransaya;
                                    }
                                    else {
                                        // No rakaransaya before the sign, so the combined glyph
                                        // alone replaces what was gathered.
                                        add = che + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0da7') && (terx.charAt(z) == '\u0dd2')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = te + "" + rakaransaya;
                                    }
                                    else {
                                        add = te + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0dc0') && (terx.charAt(z) == '\u0dd2')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = ve+""+rakaransaya;
                                    }
                                    else {
                                        add = ve + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0db8') && (terx.charAt(z) == '\u0dd2')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = me+""+rakaransaya;
                                    }
                                    else {
                                        add = me + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0db6') && (terx.charAt(z) == '\u0dd2')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = be+""+rakaransaya;
                                    }
                                    else {
                                        add = be + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0db0') && (terx.charAt(z) == '\u0dd2')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = dhe + "" + rakaransaya;
                                    }
                                    else {
                                        add = dhe + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0d9b') && (terx.charAt(z) == '\u0dd2')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = khe + "" + rakaransaya;
                                    }
                                    else {
                                        add = khe + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0d9e') && (terx.charAt(z) == '\u0dd2')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = ndhe + "" + rakaransaya;
                                    }
                                    else {
                                        add = ndhe + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0da9') && (terx.charAt(z) == '\u0dd2')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = de + "" + rakaransaya;
                                    }
                                    else {
                                        add = de + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0dac') && (terx.charAt(z) == '\u0dd2')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = dnhe + "" + rakaransaya;
                                    }
                                    else {
                                        add = dnhe + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0db9') && (terx.charAt(z) == '\u0dd2')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = mbe + "" + rakaransaya;
                                    }
                                    else {
                                        add = mbe + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0dae') && (terx.charAt(z) == '\u0dd2')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = tthe + "" + rakaransaya;
                                    }
                                    else {
                                        add = tthe + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0dbb') && (terx.charAt(z) == '\u0dd2')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = re + "" + rakaransaya;
                                    }
                                    else {
                                        add = re + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0da2') && (terx.charAt(z) == '\u0dd2')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = je + "" + rakaransaya;
                                    }
                                    else {
                                        add = je + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0da1') && (terx.charAt(z) == '\u0dd2')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = jche + "" + rakaransaya;
                                    }
                                    else {
                                        add = jche + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0db5') && (terx.charAt(z) == '\u0dd2')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = phe + "" + rakaransaya;
                                    }
                                    else {
                                        add = phe + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0da8') && (terx.charAt(z) == '\u0dd2')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = the + "" + rakaransaya;
                                    }
                                    else {
                                        add = the + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0daa') && (terx.charAt(z) == '\u0dd2')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = ddhe + "" + rakaransaya;
                                    }
                                    else {
                                        add = ddhe + "";
                                    }
                                }
                            } else if ((((terx.charAt(0) == '\u0da0') && (terx.charAt(z) == '\u0dd3')) && (terx.charAt(z-1) != '\uFF8B')) || (((terx.charAt(0) == '\u0da7') && (terx.charAt(z) == '\u0dd3')) && (terx.charAt(z-1) != '\uFF8B')) || (((terx.charAt(0) == '\u0dc0') && (terx.charAt(z) == '\u0dd3')) && (terx.charAt(z-1) != '\uFF8B')) || (((terx.charAt(0) == '\u0db8') && (terx.charAt(z) == '\u0dd3')) && (terx.charAt(z-1) != '\uFF8B')) || (((terx.charAt(0) == '\u0db6') && (terx.charAt(z) == '\u0dd3')) && (terx.charAt(z-1) != '\uFF8B')) || ((terx.charAt(0) == '\u0db0') && (terx.charAt(z) == '\u0dd3')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0d9b') && (terx.charAt(z) == '\u0dd3')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0d9e') && (terx.charAt(z) == '\u0dd3')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0da9') && (terx.charAt(z) == '\u0dd3')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0dac') && (terx.charAt(z) == '\u0dd3')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0db9') && (terx.charAt(z) == '\u0dd3')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0dae') && (terx.charAt(z) == '\u0dd3')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0dbb') && (terx.charAt(z) == '\u0dd3')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0da2') && (terx.charAt(z) == '\u0dd3')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0da1') && (terx.charAt(z) == '\u0dd3')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0db5') && (terx.charAt(z) == '\u0dd3')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0da8') && (terx.charAt(z) == '\u0dd3')) && (terx.charAt(z-1) != '\uFF8B') || ((terx.charAt(0) == '\u0daa') && (terx.charAt(z) == '\u0dd3')) && (terx.charAt(z-1) != '\uFF8B')) {
                                // Example: 0DA0 0DD3 gives add = 0DA0 at z = 0, then chee replaces
                                // it at z = 1.
                                if ((terx.charAt(0) == '\u0da0') && (terx.charAt(z) == '\u0dd3')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = chee+""+rakaransaya;
                                    }
                                    else {
                                        add = chee + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0da7') && (terx.charAt(z) == '\u0dd3')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = tee+""+rakaransaya;
                                    }
                                    else {
                                        add = tee + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0dc0') && (terx.charAt(z) == '\u0dd3')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = vee+""+rakaransaya;
                                    }
                                    else {
                                        add = vee + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0db8') && (terx.charAt(z) == '\u0dd3')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = mee+""+rakaransaya;
                                    }
                                    else {
                                        add = mee + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0db6') && (terx.charAt(z) == '\u0dd3')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = bee+""+rakaransaya;
                                    }
                                    else {
                                        add = bee + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0db0') && (terx.charAt(z) == '\u0dd3')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = dhee+""+rakaransaya;
                                    }
                                    else {
                                        add = dhee + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0d9b') && (terx.charAt(z) == '\u0dd3')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = khee+""+rakaransaya;
                                    }
                                    else {
                                        add = khee + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0d9e') && (terx.charAt(z) == '\u0dd3')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = ndhee+""+rakaransaya;
                                    }
                                    else {
                                        add = ndhee + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0da9') && (terx.charAt(z) == '\u0dd3')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = dee+""+rakaransaya;
                                    }
                                    else {
                                        add = dee + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0dac') && (terx.charAt(z) == '\u0dd3')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = dnhee+""+rakaransaya;
                                    }
                                    else {
                                        add = dnhee + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0db9') && (terx.charAt(z) == '\u0dd3')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = mbee+""+rakaransaya;
                                    }
                                    else {
                                        add = mbee + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0dae') && (terx.charAt(z) == '\u0dd3')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = tthee+""+rakaransaya;
                                    }
                                    else {
                                        add = tthee + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0dbb') && (terx.charAt(z) == '\u0dd3')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = ree+""+rakaransaya;
                                    }
                                    else {
                                        add = ree + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0da2') && (terx.charAt(z) == '\u0dd3')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = jee+""+rakaransaya;
                                    }
                                    else {
                                        add = jee + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0da1') && (terx.charAt(z) == '\u0dd3')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = jchee+""+rakaransaya;
                                    }
                                    else {
                                        add = jchee + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0db5') && (terx.charAt(z) == '\u0dd3')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = phee+""+rakaransaya;
                                    }
                                    else {
                                        add = phee + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0da8') && (terx.charAt(z) == '\u0dd3')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = thee+""+rakaransaya;
                                    }
                                    else {
                                        add = thee + "";
                                    }
                                } else if ((terx.charAt(0) == '\u0daa') && (terx.charAt(z) == '\u0dd3')) {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = ddhee+""+rakaransaya;
                                    }
                                    else {
                                        add = ddhee + "";
                                    }
                                }
                            }else if (((terx.charAt(0) == '\u0dbb') && (terx.charAt(z) == '\u0dca')) || ((terx.charAt(0) == '\u0dbb') && (terx.charAt(z) == '\u0dd4')) || (((terx.charAt(0) == '\u0dbb') && (terx.charAt(z) == '\u0dd6'))) || ((terx.charAt(0) == '\u0dbb') && (terx.charAt(z) == '\u0dd0')) || ((terx.charAt(0) == '\u0dbb') && (terx.charAt(z) == '\u0dd1'))) {
                                if ((terx.charAt(0) == '\u0dbb') && (terx.charAt(z) == '\u0dca')) {
                                    add = rrr + "";
                                } else if ((terx.charAt(0) == '\u0dbb') && (terx.charAt(z) == '\u0dd4')) {
                                    add = ru + "";
                                } else if ((terx.charAt(0) == '\u0dbb') && (terx.charAt(z) == '\u0dd6')) {
                                    add = ruu + "";
                                } else if ((terx.charAt(0) == '\u0dbb') && (terx.charAt(z) == '\u0dd0')) {
                                    add = rea + "";
                                } else if ((terx.charAt(0) == '\u0dbb') && (terx.charAt(z) == '\u0dd1')) {
                                    add = reaa + "";
                                }
                            } else if (((terx.charAt(0) == '\u0dc5') && (terx.charAt(z) == '\u0dd4')) || ((terx.charAt(0) == '\u0dc5') && (terx.charAt(z) == '\u0dd6'))) {
                                if ((terx.charAt(0) == '\u0dc5') && (terx.charAt(z) == '\u0dd4')) {
                                    add = elu + "";
                                } else if ((terx.charAt(0) == '\u0dc5') && (terx.charAt(z) == '\u0dd6')) {
                                    add = eluu + "";
                                }
                            } else {
                                // A remaining dependent vowel sign from this set is copied as it
                                // is. The exception is when the char before it is rakaransaya,
                                // dra, dnra, lra or yansaya; then a separate sign glyph from the
                                // named constants is appended after that mark instead.
                                if (terx.charAt(z) == '\u0dd2' || terx.charAt(z) == '\u0dd3' || terx.charAt(z) == '\u0dcf' || terx.charAt(z) == '\u0dd0' || terx.charAt(z) == '\u0dd1' || terx.charAt(z) == '\u0dd4' || terx.charAt(z) == '\u0dd6') {
                                    // Example: 0D9A, rakaransaya, 0DD4 was refused by the combined
                                    // u group, so kpapilla is appended here, giving 0D9A,
                                    // rakaransaya, kpapilla.
                                    if(terx.charAt(z-1)==rakaransaya){
                                        if(terx.charAt(z)=='\u0dd2' && terx.charAt(z-1)==rakaransaya){
                                            add = add + kisspilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd3' && terx.charAt(z-1)==rakaransaya){
                                            add = add + disspilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dcf' && terx.charAt(z-1)==rakaransaya){
                                            add = add + pilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd0' && terx.charAt(z-1)==rakaransaya){
                                            add = add + kelapilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd1' && terx.charAt(z-1)==rakaransaya){
                                            add = add + delapilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd4'){
                                            add = add + kpapilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd6'){
                                            add = add + dpapilla;
                                        }
                                    }else if(terx.charAt(z-1)==dra){
                                        if(terx.charAt(z)=='\u0dd2' && terx.charAt(z-1)==dra){
                                            add = add + kisspilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd3' && terx.charAt(z-1)==dra){
                                            add = add + disspilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dcf' && terx.charAt(z-1)==dra){
                                            add = add + pilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd0' && terx.charAt(z-1)==dra){
                                            add = add + kelapilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd1' && terx.charAt(z-1)==dra){
                                            add = add + delapilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd4'){
                                            add = add + kpapilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd6'){
                                            add = add + dpapilla;
                                        }
                                    }else if(terx.charAt(z-1)==dnra){
                                        if(terx.charAt(z)=='\u0dd2' && terx.charAt(z-1)==dnra){
                                            add = add + kisspilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd3' && terx.charAt(z-1)==dnra){
                                            add = add + disspilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dcf' && terx.charAt(z-1)==dnra){
                                            add = add + pilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd0' && terx.charAt(z-1)==dnra){
                                            add = add + kelapilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd1' && terx.charAt(z-1)==dnra){
                                            add = add + delapilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd4'){
                                            add = add + kpapilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd6'){
                                            add = add + dpapilla;
                                        }
                                    }else if(terx.charAt(z-1)==lra){
                                        if(terx.charAt(z)=='\u0dd2' && terx.charAt(z-1)==lra){
                                            add = add + kisspilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd3' && terx.charAt(z-1)==lra){
                                            add = add + disspilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dcf' && terx.charAt(z-1)==lra){
                                            add = add + pilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd0' && terx.charAt(z-1)==lra){
                                            add = add + kelapilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd1' && terx.charAt(z-1)==lra){
                                            add = add + delapilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd4'){
                                            add = add + kpapilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd6'){
                                            add = add + dpapilla;
                                        }
                                    }else if(terx.charAt(z-1)==yansaya){
                                        // After yansaya, as after the other marks, U+0DD4 and U+0DD6
                                        // get separate glyphs, kpapilla and dpapilla. The combined
                                        // u/uu groups above exclude yansaya and rakaransaya.
                                        if(terx.charAt(z)=='\u0dd2' && terx.charAt(z-1)==yansaya){
                                            add = add + kisspilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd3' && terx.charAt(z-1)==yansaya){
                                            add = add + disspilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dcf' && terx.charAt(z-1)==yansaya){
                                            add = add + pilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd0' && terx.charAt(z-1)==yansaya){
                                            add = add + kelapilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd1' && terx.charAt(z-1)==yansaya){
                                            add = add + delapilla;
                                        }else if(terx.charAt(z)=='\u0dd4' && terx.charAt(z-1)==yansaya){
                                            add = add + kpapilla;
                                        }
                                        else if(terx.charAt(z)=='\u0dd6' && terx.charAt(z-1)==yansaya){
                                            add = add + dpapilla;
                                        }
                                    }else{
                                        add = add + terx.charAt(z);
                                    }
                                }else if(terx.charAt(z)==0xd82||terx.charAt(z)==0xd83){
                                    if(terx.charAt(z)==0xd82){
                                        add = add + binduwa;
                                    }else if(terx.charAt(z)==0xd83){
                                        add = add + bindu2;
                                    }
                                } else {
                                    // Any other char is copied, for example the leading letter at
                                    // z = 0, an al-lakuna on a letter outside the thirteen, or a
                                    // ZWJ.
                                    add = add + terx.charAt(z);
                                }
                            }
                        } else {
                            // The sign goes before the letter, so add is rebuilt from charAt(0)
                            // and whatever was gathered is dropped. The output order is the kombu
                            // glyph, the letter, then the rakaransaya or yansaya read from z-1,
                            // then any trailing parts. Example: 0D9A 0DD9 gives kombu then 0D9A.
                            if (terx.charAt(z) == '\u0dd9') {
                                if(terx.charAt(z-1)==rakaransaya){
                                    add = kombu + "" + terx.charAt(0) + "" + rakaransaya;
                                }
                                else if(terx.charAt(z-1)==yansaya){
                                    add = kombu + "" + terx.charAt(0) + "" + yansaya;
                                }
                                else {
                                    add = kombu + "" + terx.charAt(0);
                                }
                            } else if (terx.charAt(z) == '\u0dda') {
                                if(terx.charAt(z-1)==rakaransaya){
                                    if (terx.charAt(0) == '\u0db8') {
                                        add = kombu + "" + mmm + rakaransaya;
                                    } else if (terx.charAt(0) == '\u0da0') {
                                        add = kombu + "" + chh + rakaransaya;
                                    } else if (terx.charAt(0) == '\u0da7') {
                                        add = kombu + "" + ttt + rakaransaya;
                                    } else if (terx.charAt(0) == '\u0dc0') {
                                        add = kombu + "" + vvv + rakaransaya;
                                    } else if (terx.charAt(0) == '\u0db6') {
                                        add = kombu + "" + bbb + rakaransaya;
                                    } else if (terx.charAt(0) == '\u0db0') {
                                        add = kombu + "" + dhh + rakaransaya;
                                    } else if (terx.charAt(0) == '\u0d9b') {
                                        add = kombu + "" + khh + rakaransaya;
                                    } else if (terx.charAt(0) == '\u0d9e') {
                                        add = kombu + "" + ndhh + rakaransaya;
                                    } else if (terx.charAt(0) == '\u0da9') {
                                        add = kombu + "" + ddd + rakaransaya;
                                    } else if (terx.charAt(0) == '\u0dac') {
                                        add = kombu + "" + dnhh + rakaransaya;
                                    } else if (terx.charAt(0) == '\u0db9') {
                                        add = kombu + "" + mbb + rakaransaya;
                                    } else if (terx.charAt(0) == '\u0dbb') {
                                        add = kombu + "" + rrr + rakaransaya;
                                    } else if (terx.charAt(0) == '\u0da2') {
                                        add = kombu + "" + jjj + rakaransaya;
                                    } else if (terx.charAt(0) == '\u0da1') {
                                        add = kombu + "" + jch + rakaransaya;
                                    } else {
                                        // Example: 0D9A, rakaransaya, 0DDA gives kombu, 0D9A,
                                        // rakaransaya and hal, since 0D9A has no combined glyph
                                        // here.
                                        add = kombu + "" + terx.charAt(0) + "" + rakaransaya + hal;
                                    }
                                }
                                else if(terx.charAt(z-1)==yansaya){
                                    // With yansaya no combined glyph is looked up; the letter,
                                    // yansaya and hal always follow kombu.
                                    add = kombu + "" + terx.charAt(0) + "" + yansaya + "" + hal;
                                }
                                else if (terx.charAt(0) == '\u0db8') {
                                        add = kombu + "" + mmm;
                                } else if (terx.charAt(0) == '\u0da0') {
                                        add = kombu + "" + chh;
                                } else if (terx.charAt(0) == '\u0da7') {
                                        add = kombu + "" + ttt;
                                } else if (terx.charAt(0) == '\u0dc0') {
                                        add = kombu + "" + vvv;
                                } else if (terx.charAt(0) == '\u0db6') {
                                        add = kombu + "" + bbb;
                                } else if (terx.charAt(0) == '\u0db0') {
                                        add = kombu + "" + dhh;
                                } else if (terx.charAt(0) == '\u0d9b') {
                                        add = kombu + "" + khh;
                                } else if (terx.charAt(0) == '\u0d9e') {
                                        add = kombu + "" + ndhh;
                                } else if (terx.charAt(0) == '\u0da9') {
                                        add = kombu + "" + ddd;
                                } else if (terx.charAt(0) == '\u0dac') {
                                        add = kombu + "" + dnhh;
                                } else if (terx.charAt(0) == '\u0db9') {
                                        add = kombu + "" + mbb;
                                } else if (terx.charAt(0) == '\u0dbb') {
                                        add = kombu + "" + rrr;
                                } else if (terx.charAt(0) == '\u0da2') {
                                        add = kombu + "" + jjj;
                                } else if (terx.charAt(0) == '\u0da1') {
                                        add = kombu + "" + jch;
                                } else {
                                        // A letter outside the lookup gets hal after it in place
                                        // of a combined glyph.
                                        add = kombu + "" + terx.charAt(0) + hal;
                                    }
                                } else if (terx.charAt(z) == '\u0ddb') {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = kombu2 + "" + terx.charAt(0) + "" + rakaransaya;
                                    }
                                    else if(terx.charAt(z-1)==yansaya){
                                        add = kombu2 + "" + terx.charAt(0) + "" + yansaya;
                                    }
                                    else {
                                        add = kombu2 + "" + terx.charAt(0);
                                    }
                                } else if (terx.charAt(z) == '\u0ddc') {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = kombu + "" + terx.charAt(0) + "" + rakaransaya + pilla;
                                    }else if(terx.charAt(z-1)==yansaya){
                                        add = kombu + "" + terx.charAt(0) + "" + yansaya + ""+ pilla;
                                    }else {
                                        add = kombu + "" + terx.charAt(0) + pilla;
                                    }
                                } else if (terx.charAt(z) == '\u0ddd') {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = kombu + "" + terx.charAt(0) + "" + rakaransaya + "" + pilla + hal;
                                    }else if(terx.charAt(z-1)==yansaya){
                                        add = kombu + "" + terx.charAt(0) + "" + yansaya + "" + pilla + hal;
                                    }
                                    else {
                                        add = kombu + "" + terx.charAt(0) + pilla + hal;
                                    }
                                }else if (terx.charAt(z) == '\u0dde') {
                                    if(terx.charAt(z-1)==rakaransaya){
                                        add = kombu + "" + terx.charAt(0) + "" + rakaransaya + kitha;
                                    }else if(terx.charAt(z-1)==yansaya){
                                        add = kombu + "" + terx.charAt(0) + "" + yansaya + kitha;
                                    }
                                    else {
                                        add = kombu + "" + terx.charAt(0) + kitha;
                                    }
                                    }
                                    }

                        }
                            // add is appended once per syllable after all of its chars have been
                            // read, so for the overwrite rules the last assignment wins. A bindu
                            // sign after a kombu sign is appended after the rebuilt group.
                            modMeaning = modMeaning+add;
                        } else {
                            // One-char syllables go into the result unchanged.
                            modMeaning = modMeaning + terx;
                        }
                    }
        // Any ZWJ left anywhere, in the prefix, in a syllable or in texts too short for the
        // folding passes, is removed from the returned string. modMeaning itself keeps them.
        return modMeaning.replace(String.valueOf('\u200d'),"");
    }
}
