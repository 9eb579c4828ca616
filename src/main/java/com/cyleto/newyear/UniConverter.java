/*
 * Rewrites Unicode Sinhala text into a string of glyph codes (the char constants declared at the
 * top of the class), all inside one method, convert. Two early passes fuse a sign, char 8205 and a
 * following letter into the single code yansaya or rakaransaya, then fuse three consonants with a
 * following rakaransaya into dra, dnra or lra. The rewritten text is cut into segments wherever a
 * char from the voel table appears. Each segment is rebuilt char by char into a syllable string
 * that either grows or is replaced outright. The pieces are joined, every char 8205 is removed,
 * and the result is returned. All working state lives in instance fields, so calls on one instance
 * must not overlap.
 */
package com.cyleto.newyear;

import java.util.ArrayList;

/**
 * Every working field is reset or overwritten by convert before it is read, so the output of a
 * call depends only on its argument and not on earlier calls.
 */
public class UniConverter {

    /**
     * Glyph codes written into the output. Every value lies between 0xFF11 and 0xFFC7 and no two
     * are equal, so a code written into the text never equals one of the sign values 0x0D82 to
     * 0x0DDE that later tests compare against. The bare literals in those tests stand for five of
     * these names: 0xFF8B is yansaya, 0xFF97 rakaransaya, 0xFF67 dra, 0xFFB6 dnra and 0xFFB7 lra.
     */
    private static final char bbb = 0xFF7A, be = 0xFF7B, bee = 0xFF7C, bindu2 = 0xFFC7, binduwa = 0xFFC6, bu = 0xFFB4, buu = 0xFFB5, che = 0xFF20, chee = 0xFF21, chh = 0xFF1F, ddd = 0xFF4C, ddhe = 0xFF53, ddhee = 0xFF54, de = 0xFF4D, dee = 0xFF4E, delapilla = 0xFFC0, dhe = 0xFF6B, dhee = 0xFF6C, dhh = 0xFF6A, dhu = 0xFF65, dhuu = 0xFF66, disspilla = 0xFFC2, dnhe = 0xFF5C, dnhee = 0xFF5D, dnhh = 0xFF5B, dnhu = 0xFF73, dnhuu = 0xFF74, dnra = 0xFFB6, dpapilla = 0xFFC4, dra = 0xFF67, elu = 0xFFA2, eluu = 0xFFA3,
            gnu = 0xFFB0, gnuu = 0xFFB1, gu = 0xFFAC, guu = 0xFFAD, hal = 0xFFBD, jch = 0xFF26, jche = 0xFF27, jchee = 0xFF28, je = 0xFF2E, jee = 0xFF2F, jjj = 0xFF2D, kelapilla = 0xFFBF, khe = 0xFF18, khee = 0xFF19, khh = 0xFF17, kisspilla = 0xFFC1, kitha = 0xFFC5, kombu = 0xFFB8, kombu2 = 0xFFB9, kpapilla = 0xFFC3, ku = 0xFF11, kuu = 0xFF12, lra = 0xFFB7, lu = 0xFF99, luu = 0xFF9A, mbb = 0xFF88, mbe = 0xFF89, mbee = 0xFF8A, me = 0xFF82, mee = 0xFF83, mmm = 0xFF81,
            ndhe = 0xFFBB, ndhee = 0xFFBC, ndhh = 0xFFBA, phe = 0xFF75, phee = 0xFF76, pilla = 0xFFBE, rakaransaya = 0xFF97, re = 0xFF91, rea = 0xFF8F, reaa = 0xFF90, ree = 0xFF92, rrr = 0xFF8E, ru = 0xFF93, ruu = 0xFF94, shu = 0xFFAE, shuu = 0xFFAF, te = 0xFF41, tee = 0xFF42, the = 0xFF47, thee = 0xFF48, thu = 0xFFB2, thuu = 0xFFB3, tthe = 0xFF5E, tthee = 0xFF5F, ttt = 0xFF40, ve = 0xFF9C, vee = 0xFF9D, vvv = 0xFF9B, yansaya = 0xFF8B;

    String meaning;

    /**
     * Segment starts: a new segment begins at every char of the rewritten text that equals an
     * entry here. The fused codes dra, dnra and lra are entries, so each opens a segment of its
     * own. Yansaya and rakaransaya are not entries, so they stay inside the segment of the
     * consonant before them, which the a.charAt(i - 1) tests rely on. The '(' entry makes an
     * opening parenthesis a boundary too.
     */
    char voel[] = {'අ', 'ආ', 'ඇ', 'ඈ', 'ඉ', 'ඊ', 'උ', 'ඌ', 'ඍ', 'ඎ', 'එ', 'ඒ', 'ඓ', 'ඔ', 'ඕ', 'ඖ', 'ඏ', 'ඐ', 'ක', 'ඛ', 'ග', 'ඝ', 'ඞ', 'ඟ', 'ච', 'ඡ', 'ජ', 'ඣ', 'ඤ', 'ඥ', 'ඦ', 'ට', 'ඨ', 'ඩ', 'ඪ', 'ණ', 'ඬ', 'ත', 'ථ', 'ද', 'ධ', 'න', 'ඳ', 'ප', 'ඵ', 'බ', 'භ', 'ම', 'ඹ', 'ය', 'ර', 'ල', 'ව', 'ශ', 'ෂ', 'ස', 'හ', 'ළ', 'ෆ', dra, dnra, lra, '('};
    /**
     * Scratch buffers for the two rewrite passes. Each is emptied with setLength(0) at the start
     * of convert and read back through toString() once its pass ends.
     */
    StringBuffer buffer1 = new StringBuffer();
    StringBuffer buffer2 = new StringBuffer();
    /**
     * voelIndex, subMeaning and modMeaning are emptied at the start of each call, so one instance
     * converts text after text.
     */
    ArrayList<Integer> voelIndex = new ArrayList<>();
    /**
     * One substring per segment, in text order, which the rebuild loop reads back by index.
     */
    ArrayList<String> subMeaning = new ArrayList<>();
    /**
     * Output under construction. It starts as the text before the first segment and grows by one
     * piece per segment. After a call it still holds the result with char 8205 in place, because
     * the removal applies only to the returned copy.
     */
    String modMeaning = "";


    // Converts Unicode Sinhala text into the glyph-based encoding used by the app.
    public String convert(String ss) {
        // A null argument throws from length(). Empty input adds no segments and returns "".
        String s = ss;
        // Only the buffers and lists need clearing here; modMeaning is overwritten before anything
        // is appended to it.
        buffer1.setLength(0);
        buffer2.setLength(0);
        voelIndex.clear();
        subMeaning.clear();
        // The rewrite passes run only for inputs of three or more chars. The first pass seeds its
        // buffer with charAt(0) and charAt(1) untested, which would throw on a one-char input, and
        // its pattern needs three chars anyway. Shorter text goes straight to segmentation, and
        // any char 8205 in it is left for the final removal.
        if (s.length() > 2) {
            buffer1.append(s.charAt(0));
            buffer1.append(s.charAt(1));
            // First pass: a 'ය' or 'ර' preceded by 8205, itself preceded by 3530 (the same value
            // as 0x0DCA tested later), collapses all three chars into one code. Example: a
            // consonant followed by 3530, 8205, 'ය' becomes that consonant followed by yansaya, so
            // four chars become two. The tests read the original s, not buffer1, so i always
            // refers to the input position.
            for (int i = 2; i < s.length(); i++) {
                if (s.charAt(i) == 'ය' && s.charAt(i - 1) == 8205 && s.charAt(i - 2) == 3530) {
                    // The two chars removed are always the 3530 and 8205 just copied. Neither
                    // equals 'ය' or 'ර', so both were appended unchanged on earlier turns of the
                    // loop.
                    buffer1.deleteCharAt(buffer1.length() - 1);
                    buffer1.deleteCharAt(buffer1.length() - 1);
                    // The fused code is not a voel entry, so it will stay inside the segment of
                    // the consonant before it.
                    buffer1.append(yansaya);
                } else if (s.charAt(i) == 'ර' && s.charAt(i - 1) == 8205 && s.charAt(i - 2) == 3530) {
                    buffer1.deleteCharAt(buffer1.length() - 1);
                    buffer1.deleteCharAt(buffer1.length() - 1);
                    // Same fusion for 'ර'. The rakaransaya produced here is what the second pass
                    // and most later sign tests look for.
                    buffer1.append(rakaransaya);
                } else {
                    buffer1.append(s.charAt(i));
                }
            }
            // s now holds the first-pass result, and the second pass reads from it. The order of
            // the passes matters because rakaransaya exists only after the first pass.
            s = buffer1.toString();
            // Whatever remains in buffer1 is discarded by setLength(0) at the start of the next
            // call.
            buffer1.delete(0, buffer1.length() - 1);
            // The second pass seeds with the first char, which cannot be fused because a fusion
            // needs a char before it.
            buffer2.append(s.charAt(0));
            for (int i = 1; i < s.length(); i++) {
                // Second pass: a rakaransaya directly after 0x0DAF, 0x0DB3 or 0x0DBD replaces both
                // chars with dra, dnra or lra. Example: input 0x0DAF, 3530, 8205, 'ර' becomes
                // 0x0DAF, rakaransaya after the first pass and the single code dra here. Since
                // dra, dnra and lra are voel entries, each such pair now opens its own segment.
                if (s.charAt(i) == rakaransaya && s.charAt(i - 1) == 0x0DAF) {
                    // The removed char is always s.charAt(i - 1). A char equal to 0x0DAF, 0x0DB3
                    // or 0x0DBD is never replaced by this pass, so it was appended unchanged.
                    buffer2.deleteCharAt(buffer2.length() - 1);
                    buffer2.append(dra);
                } else if (s.charAt(i) == rakaransaya && s.charAt(i - 1) == 0x0DB3) {
                    buffer2.deleteCharAt(buffer2.length() - 1);
                    buffer2.append(dnra);
                } else if (s.charAt(i) == rakaransaya && s.charAt(i - 1) == 0x0DBD) {
                    buffer2.deleteCharAt(buffer2.length() - 1);
                    buffer2.append(lra);
                } else {
                    buffer2.append(s.charAt(i));
                }
            }
            s = buffer2.toString();
            buffer2.delete(0, buffer2.length() - 1);
        }
        // Records the index of every char equal to a voel entry. Because i only rises, these
        // indices come out in ascending order and serve directly as segment starts. Each char of s
        // is compared with every entry of voel.
        for (int i = 0; i < s.length(); i++) {
            for (int j = 0; j < voel.length; j++) {
                if (voel[j] == s.charAt(i)) {
                    // If s contains no voel char this list stays empty, no segments are made, and
                    // the whole string is copied unchanged into modMeaning.
                    voelIndex.add(i);
                }
            }
        }

        // Each segment runs from one start to the next, and the last runs to the end of the
        // string. Example: "කිම" gives starts [0, 2] and segments "කි" and "ම". Chars before the
        // first start are not in any segment and are copied as they are.
        modMeaning = s.substring(0, voelIndex.isEmpty() ? s.length() : voelIndex.get(0));
        for (int i = 0; i < voelIndex.size(); i++) {
            if (i == voelIndex.size() - 1) {
                // The last start takes the rest of the string, so signs trailing the final start
                // stay in the final segment.
                subMeaning.add(s.substring(voelIndex.get(i), s.length()));
            } else {
                subMeaning.add(s.substring(voelIndex.get(i), voelIndex.get(i + 1)));
            }
        }

        // Each segment is rebuilt into the string syllable and appended to modMeaning in order.
        for (int k = 0; k < subMeaning.size(); k++) {
            String a = subMeaning.get(k).toString();
            // Segments of one char skip the scan and are appended unchanged.
            if (a.length() > 1) {
                // syllable is both grown and replaced. A plain char is appended to it, while a
                // matched consonant-and-sign pair assigns it a new value, discarding what was
                // built so far, including a[0]. Chars after the match are appended on later turns.
                String syllable = "";
                // At i = 0 the char is a voel entry; when it is not one of the sign values, it
                // falls through to the pass-through branch and becomes the first char of syllable.
                // Every read of a.charAt(i - 1) is reached only after a.charAt(i) has matched a
                // sign value, through && or an enclosing branch.
                for (int i = 0; i < a.length(); i++) {
                    // Signs 0x0DD9 to 0x0DDE go to the branches at the end, which place a kombu
                    // code in front of the consonant. Every other char goes through the chain
                    // below, tried top to bottom; the first matching group wins.
                    if (a.charAt(i) != 0x0DD9 && a.charAt(i) != 0x0DDA && a.charAt(i) != 0x0DDB && a.charAt(i) != 0x0DDC && a.charAt(i) != 0x0DDD && a.charAt(i) != 0x0DDE) {
                        // Group for 0x0DCA after one of thirteen consonants: the whole syllable
                        // becomes one code, so 0x0DA0 then 0x0DCA gives chh. This group makes no
                        // a.charAt(i - 1) test, so a ligature before the sign is replaced along
                        // with the rest. Other consonants with 0x0DCA fall through to the
                        // pass-through branch, except 0x0DBB, which has its own group further
                        // down.
                        if ((a.charAt(0) == 0x0DA0 && a.charAt(i) == 0x0DCA) || (a.charAt(0) == 0x0DA7 && a.charAt(i) == 0x0DCA) || (a.charAt(0) == 0x0DC0 && a.charAt(i) == 0x0DCA) || (a.charAt(0) == 0x0DB8 && a.charAt(i) == 0x0DCA) || (a.charAt(0) == 0x0DB6 && a.charAt(i) == 0x0DCA) || (a.charAt(0) == 0x0DB0 && a.charAt(i) == 0x0DCA) || (a.charAt(0) == 0x0D9B && a.charAt(i) == 0x0DCA) || (a.charAt(0) == 0x0D9E && a.charAt(i) == 0x0DCA) || (a.charAt(0) == 0x0DA9 && a.charAt(i) == 0x0DCA) || (a.charAt(0) == 0x0DAC && a.charAt(i) == 0x0DCA) || (a.charAt(0) == 0x0DB9 && a.charAt(i) == 0x0DCA) || (a.charAt(0) == 0x0DA2 && a.charAt(i) == 0x0DCA) || (a.charAt(0) == 0x0DA1 && a.charAt(i) == 0x0DCA)) {

                            // The inner chain repeats the outer test to pick the code, and both
                            // list the same consonant and sign pairs. Exactly one arm matches
                            // whenever the outer test passed, and a consonant added to one list
                            // needs adding to the other.
                            if (a.charAt(0) == 0x0DA0 && a.charAt(i) == 0x0DCA) {
                                syllable = String.valueOf(chh);
                            } else if (a.charAt(0) == 0x0DA7 && a.charAt(i) == 0x0DCA) {
                                syllable = String.valueOf(ttt);
                            } else if (a.charAt(0) == 0x0DC0 && a.charAt(i) == 0x0DCA) {
                                syllable = String.valueOf(vvv);
                            } else if (a.charAt(0) == 0x0DB8 && a.charAt(i) == 0x0DCA) {
                                syllable = String.valueOf(mmm);
                            } else if (a.charAt(0) == 0x0DB6 && a.charAt(i) == 0x0DCA) {
                                syllable = String.valueOf(bbb);
                            } else if (a.charAt(0) == 0x0DB0 && a.charAt(i) == 0x0DCA) {
                                syllable = String.valueOf(dhh);
                            } else if (a.charAt(0) == 0x0D9B && a.charAt(i) == 0x0DCA) {
                                syllable = String.valueOf(khh);
                            } else if (a.charAt(0) == 0x0D9E && a.charAt(i) == 0x0DCA) {
                                syllable = String.valueOf(ndhh);
                            } else if (a.charAt(0) == 0x0DA9 && a.charAt(i) == 0x0DCA) {
                                syllable = String.valueOf(ddd);
                            } else if (a.charAt(0) == 0x0DAC && a.charAt(i) == 0x0DCA) {
                                syllable = String.valueOf(dnhh);
                            } else if (a.charAt(0) == 0x0DB9 && a.charAt(i) == 0x0DCA) {
                                syllable = String.valueOf(mbb);
                            } else if (a.charAt(0) == 0x0DA2 && a.charAt(i) == 0x0DCA) {
                                syllable = String.valueOf(jjj);
                            } else if (a.charAt(0) == 0x0DA1 && a.charAt(i) == 0x0DCA) {
                                syllable = String.valueOf(jch);
                            }

                        } else if ((a.charAt(0) == 0x0D9A && a.charAt(i) == 0x0DD4 && a.charAt(i - 1) != 0xFF8B && a.charAt(i - 1) != 0xFF97) || (a.charAt(0) == 0x0D9C && a.charAt(i) == 0x0DD4 && a.charAt(i - 1) != 0xFF8B && a.charAt(i - 1) != 0xFF97) || (a.charAt(0) == 0x0D9F && a.charAt(i) == 0x0DD4 && a.charAt(i - 1) != 0xFF8B && a.charAt(i - 1) != 0xFF97) || (a.charAt(0) == 0x0DB7 && a.charAt(i) == 0x0DD4 && a.charAt(i - 1) != 0xFF8B && a.charAt(i - 1) != 0xFF97) || (a.charAt(0) == 0x0DC1 && a.charAt(i) == 0x0DD4 && a.charAt(i - 1) != 0xFF8B && a.charAt(i - 1) != 0xFF97) || (a.charAt(0) == 0x0DAD && a.charAt(i) == 0x0DD4 && a.charAt(i - 1) != 0xFF8B && a.charAt(i - 1) != 0xFF97) || (a.charAt(0) == 0x0DAF && a.charAt(i) == 0x0DD4 && a.charAt(i - 1) != 0xFF8B && a.charAt(i - 1) != 0xFF97) || (a.charAt(0) == 0x0DB3 && a.charAt(i) == 0x0DD4 && a.charAt(i - 1) != 0xFF8B && a.charAt(i - 1) != 0xFF97) || (a.charAt(0) == 0x0DBD && a.charAt(i) == 0x0DD4 && a.charAt(i - 1) != 0xFF8B && a.charAt(i - 1) != 0xFF97)) {
                            // Group for 0x0DD4 after one of nine consonants, applied only when the
                            // char before the sign is neither yansaya nor rakaransaya. Example:
                            // for segment 0x0D9A, 0x0DD4, syllable becomes the consonant at i = 0,
                            // then is replaced by ku at i = 1, so the pair yields one code. With a
                            // ligature in between, the sign instead reaches the pilla branches and
                            // becomes kpapilla.
                            if (a.charAt(0) == 0x0D9A && a.charAt(i) == 0x0DD4) {
                                syllable = String.valueOf(ku);
                            } else if (a.charAt(0) == 0x0D9C && a.charAt(i) == 0x0DD4) {
                                syllable = String.valueOf(gu);
                            } else if (a.charAt(0) == 0x0D9F && a.charAt(i) == 0x0DD4) {
                                syllable = String.valueOf(gnu);
                            } else if (a.charAt(0) == 0x0DB7 && a.charAt(i) == 0x0DD4) {
                                syllable = String.valueOf(bu);
                            } else if (a.charAt(0) == 0x0DC1 && a.charAt(i) == 0x0DD4) {
                                syllable = String.valueOf(shu);
                            } else if (a.charAt(0) == 0x0DAD && a.charAt(i) == 0x0DD4) {
                                syllable = String.valueOf(thu);
                            } else if (a.charAt(0) == 0x0DAF && a.charAt(i) == 0x0DD4) {
                                syllable = String.valueOf(dhu);
                            } else if (a.charAt(0) == 0x0DB3 && a.charAt(i) == 0x0DD4) {
                                syllable = String.valueOf(dnhu);
                            } else if (a.charAt(0) == 0x0DBD && a.charAt(i) == 0x0DD4) {
                                syllable = String.valueOf(lu);
                            }
                        } else if ((a.charAt(0) == 0x0D9A && a.charAt(i) == 0x0DD6 && a.charAt(i - 1) != 0xFF8B && a.charAt(i - 1) != 0xFF97) || (a.charAt(0) == 0x0D9C && a.charAt(i) == 0x0DD6 && a.charAt(i - 1) != 0xFF8B && a.charAt(i - 1) != 0xFF97) || (a.charAt(0) == 0x0D9F && a.charAt(i) == 0x0DD6 && a.charAt(i - 1) != 0xFF8B && a.charAt(i - 1) != 0xFF97) || (a.charAt(0) == 0x0DB7 && a.charAt(i) == 0x0DD6 && a.charAt(i - 1) != 0xFF8B && a.charAt(i - 1) != 0xFF97) || (a.charAt(0) == 0x0DC1 && a.charAt(i) == 0x0DD6 && a.charAt(i - 1) != 0xFF8B && a.charAt(i - 1) != 0xFF97) || (a.charAt(0) == 0x0DAD && a.charAt(i) == 0x0DD6 && a.charAt(i - 1) != 0xFF8B && a.charAt(i - 1) != 0xFF97) || (a.charAt(0) == 0x0DAF && a.charAt(i) == 0x0DD6 && a.charAt(i - 1) != 0xFF8B && a.charAt(i - 1) != 0xFF97) || (a.charAt(0) == 0x0DB3 && a.charAt(i) == 0x0DD6 && a.charAt(i - 1) != 0xFF8B && a.charAt(i - 1) != 0xFF97) || (a.charAt(0) == 0x0DBD && a.charAt(i) == 0x0DD6 && a.charAt(i - 1) != 0xFF8B && a.charAt(i - 1) != 0xFF97)) {
                            // The same nine consonants and the same ligature rule apply for
                            // 0x0DD6, giving the long codes kuu through luu.
                            if (a.charAt(0) == 0x0D9A && a.charAt(i) == 0x0DD6) {
                                syllable = String.valueOf(kuu);
                            } else if (a.charAt(0) == 0x0D9C && a.charAt(i) == 0x0DD6) {
                                syllable = String.valueOf(guu);
                            } else if (a.charAt(0) == 0x0D9F && a.charAt(i) == 0x0DD6) {
                                syllable = String.valueOf(gnuu);
                            } else if (a.charAt(0) == 0x0DB7 && a.charAt(i) == 0x0DD6) {
                                syllable = String.valueOf(buu);
                            } else if (a.charAt(0) == 0x0DC1 && a.charAt(i) == 0x0DD6) {
                                syllable = String.valueOf(shuu);
                            } else if (a.charAt(0) == 0x0DAD && a.charAt(i) == 0x0DD6) {
                                syllable = String.valueOf(thuu);
                            } else if (a.charAt(0) == 0x0DAF && a.charAt(i) == 0x0DD6) {
                                syllable = String.valueOf(dhuu);
                            } else if (a.charAt(0) == 0x0DB3 && a.charAt(i) == 0x0DD6) {
                                syllable = String.valueOf(dnhuu);
                            } else if (a.charAt(0) == 0x0DBD && a.charAt(i) == 0x0DD6) {
                                syllable = String.valueOf(luu);
                            }
                        } else if ((a.charAt(0) == 0x0DA0 && a.charAt(i) == 0x0DD2 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DA7 && a.charAt(i) == 0x0DD2 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DC0 && a.charAt(i) == 0x0DD2 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DB8 && a.charAt(i) == 0x0DD2 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DB6 && a.charAt(i) == 0x0DD2 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DB0 && a.charAt(i) == 0x0DD2 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0D9B && a.charAt(i) == 0x0DD2 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0D9E && a.charAt(i) == 0x0DD2 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DA9 && a.charAt(i) == 0x0DD2 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DAC && a.charAt(i) == 0x0DD2 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DB9 && a.charAt(i) == 0x0DD2 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DAE && a.charAt(i) == 0x0DD2 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DBB && a.charAt(i) == 0x0DD2 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DA2 && a.charAt(i) == 0x0DD2 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DA1 && a.charAt(i) == 0x0DD2 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DB5 && a.charAt(i) == 0x0DD2 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DA8 && a.charAt(i) == 0x0DD2 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DAA && a.charAt(i) == 0x0DD2 && a.charAt(i - 1) != 0xFF8B)) {
                            // Group for 0x0DD2 after one of eighteen consonants; only yansaya
                            // before the sign blocks it. When rakaransaya sits before the sign,
                            // rakaransaya is written again after the new code, because the
                            // assignment erased the copy already appended. Example: 0x0DA0,
                            // rakaransaya, 0x0DD2 ends as che followed by rakaransaya.
                            if (a.charAt(0) == 0x0DA0 && a.charAt(i) == 0x0DD2) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + che + rakaransaya : String.valueOf(che);
                            } else if (a.charAt(0) == 0x0DA7 && a.charAt(i) == 0x0DD2) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + te + rakaransaya : String.valueOf(te);
                            } else if (a.charAt(0) == 0x0DC0 && a.charAt(i) == 0x0DD2) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + ve + rakaransaya : String.valueOf(ve);
                            } else if (a.charAt(0) == 0x0DB8 && a.charAt(i) == 0x0DD2) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + me + rakaransaya : String.valueOf(me);
                            } else if (a.charAt(0) == 0x0DB6 && a.charAt(i) == 0x0DD2) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + be + rakaransaya : String.valueOf(be);
                            } else if (a.charAt(0) == 0x0DB0 && a.charAt(i) == 0x0DD2) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + dhe + rakaransaya : String.valueOf(dhe);
                            } else if (a.charAt(0) == 0x0D9B && a.charAt(i) == 0x0DD2) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + khe + rakaransaya : String.valueOf(khe);
                            } else if (a.charAt(0) == 0x0D9E && a.charAt(i) == 0x0DD2) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + ndhe + rakaransaya : String.valueOf(ndhe);
                            } else if (a.charAt(0) == 0x0DA9 && a.charAt(i) == 0x0DD2) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + de + rakaransaya : String.valueOf(de);
                            } else if (a.charAt(0) == 0x0DAC && a.charAt(i) == 0x0DD2) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + dnhe + rakaransaya : String.valueOf(dnhe);
                            } else if (a.charAt(0) == 0x0DB9 && a.charAt(i) == 0x0DD2) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + mbe + rakaransaya : String.valueOf(mbe);
                            } else if (a.charAt(0) == 0x0DAE && a.charAt(i) == 0x0DD2) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + tthe + rakaransaya : String.valueOf(tthe);
                            } else if (a.charAt(0) == 0x0DBB && a.charAt(i) == 0x0DD2) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + re + rakaransaya : String.valueOf(re);
                            } else if (a.charAt(0) == 0x0DA2 && a.charAt(i) == 0x0DD2) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + je + rakaransaya : String.valueOf(je);
                            } else if (a.charAt(0) == 0x0DA1 && a.charAt(i) == 0x0DD2) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + jche + rakaransaya : String.valueOf(jche);
                            } else if (a.charAt(0) == 0x0DB5 && a.charAt(i) == 0x0DD2) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + phe + rakaransaya : String.valueOf(phe);
                            } else if (a.charAt(0) == 0x0DA8 && a.charAt(i) == 0x0DD2) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + the + rakaransaya : String.valueOf(the);
                            } else if (a.charAt(0) == 0x0DAA && a.charAt(i) == 0x0DD2) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + ddhe + rakaransaya : String.valueOf(ddhe);
                            }
                        } else if ((a.charAt(0) == 0x0DA0 && a.charAt(i) == 0x0DD3 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DA7 && a.charAt(i) == 0x0DD3 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DC0 && a.charAt(i) == 0x0DD3 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DB8 && a.charAt(i) == 0x0DD3 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DB6 && a.charAt(i) == 0x0DD3 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DB0 && a.charAt(i) == 0x0DD3 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0D9B && a.charAt(i) == 0x0DD3 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0D9E && a.charAt(i) == 0x0DD3 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DA9 && a.charAt(i) == 0x0DD3 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DAC && a.charAt(i) == 0x0DD3 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DB9 && a.charAt(i) == 0x0DD3 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DAE && a.charAt(i) == 0x0DD3 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DBB && a.charAt(i) == 0x0DD3 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DA2 && a.charAt(i) == 0x0DD3 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DA1 && a.charAt(i) == 0x0DD3 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DB5 && a.charAt(i) == 0x0DD3 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DA8 && a.charAt(i) == 0x0DD3 && a.charAt(i - 1) != 0xFF8B) || (a.charAt(0) == 0x0DAA && a.charAt(i) == 0x0DD3 && a.charAt(i - 1) != 0xFF8B)) {
                            // Mirror of the previous group for 0x0DD3, with the same eighteen
                            // consonants and the same handling of yansaya and rakaransaya, giving
                            // chee through ddhee.
                            if (a.charAt(0) == 0x0DA0 && a.charAt(i) == 0x0DD3) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + chee + rakaransaya : String.valueOf(chee);
                            } else if (a.charAt(0) == 0x0DA7 && a.charAt(i) == 0x0DD3) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + tee + rakaransaya : String.valueOf(tee);
                            } else if (a.charAt(0) == 0x0DC0 && a.charAt(i) == 0x0DD3) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + vee + rakaransaya : String.valueOf(vee);
                            } else if (a.charAt(0) == 0x0DB8 && a.charAt(i) == 0x0DD3) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + mee + rakaransaya : String.valueOf(mee);
                            } else if (a.charAt(0) == 0x0DB6 && a.charAt(i) == 0x0DD3) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + bee + rakaransaya : String.valueOf(bee);
                            } else if (a.charAt(0) == 0x0DB0 && a.charAt(i) == 0x0DD3) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + dhee + rakaransaya : String.valueOf(dhee);
                            } else if (a.charAt(0) == 0x0D9B && a.charAt(i) == 0x0DD3) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + khee + rakaransaya : String.valueOf(khee);
                            } else if (a.charAt(0) == 0x0D9E && a.charAt(i) == 0x0DD3) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + ndhee + rakaransaya : String.valueOf(ndhee);
                            } else if (a.charAt(0) == 0x0DA9 && a.charAt(i) == 0x0DD3) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + dee + rakaransaya : String.valueOf(dee);
                            } else if (a.charAt(0) == 0x0DAC && a.charAt(i) == 0x0DD3) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + dnhee + rakaransaya : String.valueOf(dnhee);
                            } else if (a.charAt(0) == 0x0DB9 && a.charAt(i) == 0x0DD3) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + mbee + rakaransaya : String.valueOf(mbee);
                            } else if (a.charAt(0) == 0x0DAE && a.charAt(i) == 0x0DD3) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + tthee + rakaransaya : String.valueOf(tthee);
                            } else if (a.charAt(0) == 0x0DBB && a.charAt(i) == 0x0DD3) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + ree + rakaransaya : String.valueOf(ree);
                            } else if (a.charAt(0) == 0x0DA2 && a.charAt(i) == 0x0DD3) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + jee + rakaransaya : String.valueOf(jee);
                            } else if (a.charAt(0) == 0x0DA1 && a.charAt(i) == 0x0DD3) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + jchee + rakaransaya : String.valueOf(jchee);
                            } else if (a.charAt(0) == 0x0DB5 && a.charAt(i) == 0x0DD3) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + phee + rakaransaya : String.valueOf(phee);
                            } else if (a.charAt(0) == 0x0DA8 && a.charAt(i) == 0x0DD3) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + thee + rakaransaya : String.valueOf(thee);
                            } else if (a.charAt(0) == 0x0DAA && a.charAt(i) == 0x0DD3) {
                                syllable = a.charAt(i - 1) == 0xFF97 ? "" + ddhee + rakaransaya : String.valueOf(ddhee);
                            }
                        } else if ((a.charAt(0) == 0x0DBB && a.charAt(i) == 0x0DCA) || (a.charAt(0) == 0x0DBB && a.charAt(i) == 0x0DD4) || (a.charAt(0) == 0x0DBB && a.charAt(i) == 0x0DD6) || (a.charAt(0) == 0x0DBB && a.charAt(i) == 0x0DD0) || (a.charAt(0) == 0x0DBB && a.charAt(i) == 0x0DD1)) {
                            // Consonant 0x0DBB with 0x0DCA, 0x0DD4, 0x0DD6, 0x0DD0 or 0x0DD1 gives
                            // one code each: rrr, ru, ruu, rea or reaa. Its pairs with 0x0DD2 and
                            // 0x0DD3 never get here, because the two groups above already include
                            // 0x0DBB. No a.charAt(i - 1) test is made in this group.
                            if (a.charAt(0) == 0x0DBB && a.charAt(i) == 0x0DCA) {
                                syllable = String.valueOf(rrr);
                            } else if (a.charAt(0) == 0x0DBB && a.charAt(i) == 0x0DD4) {
                                syllable = String.valueOf(ru);
                            } else if (a.charAt(0) == 0x0DBB && a.charAt(i) == 0x0DD6) {
                                syllable = String.valueOf(ruu);
                            } else if (a.charAt(0) == 0x0DBB && a.charAt(i) == 0x0DD0) {
                                syllable = String.valueOf(rea);
                            } else if (a.charAt(0) == 0x0DBB && a.charAt(i) == 0x0DD1) {
                                syllable = String.valueOf(reaa);
                            }

                        } else if ((a.charAt(0) == 0x0DC5 && a.charAt(i) == 0x0DD4) || (a.charAt(0) == 0x0DC5 && a.charAt(i) == 0x0DD6)) {
                            // Consonant 0x0DC5 with 0x0DD4 or 0x0DD6 gives elu or eluu, again with
                            // no test on the char before the sign.
                            if (a.charAt(0) == 0x0DC5 && a.charAt(i) == 0x0DD4) {
                                syllable = String.valueOf(elu);
                            } else if (a.charAt(0) == 0x0DC5 && a.charAt(i) == 0x0DD6) {
                                syllable = String.valueOf(eluu);
                            }
                        } else if (a.charAt(i) != 0x0DD2 && a.charAt(i) != 0x0DD3 && a.charAt(i) != 0x0DCF && a.charAt(i) != 0x0DD0 && a.charAt(i) != 0x0DD1 && a.charAt(i) != 0x0DD4 && a.charAt(i) != 0x0DD6) {
                            // Pass-through for any char that is not one of the seven signs
                            // excluded just above: it is appended, except 0x0D82 and 0x0D83, which
                            // become binduwa and bindu2. Ligature codes and 0x0DCA after
                            // consonants outside the 0x0DCA groups are also copied here. Example:
                            // segment 0x0D9A, 0x0D82 yields the consonant followed by binduwa.
                            if (a.charAt(i) != 0x0D82 && a.charAt(i) != 0x0D83) {
                                syllable = syllable + a.charAt(i);
                            } else if (a.charAt(i) == 0x0D82) {
                                syllable = syllable + binduwa;
                            } else if (a.charAt(i) == 0x0D83) {
                                syllable = syllable + bindu2;
                            }
                        } else {
                            // After a ligature glyph (rakaransaya, dra, dnra, lra or yansaya), a
                            // following vowel sign is added as a separate pilla glyph, the u and
                            // uu signs included.
                            if (a.charAt(i - 1) == 0xFF97) {
                                // These seven signs reach this branch only when no consonant group
                                // above matched. Example: segment 0x0D9A, rakaransaya, 0x0DCF ends
                                // as the consonant, rakaransaya, pilla.
                                if (a.charAt(i) == 0x0DD2 && a.charAt(i - 1) == 0xFF97) {
                                    syllable = syllable + kisspilla;
                                } else if (a.charAt(i) == 0x0DD3 && a.charAt(i - 1) == 0xFF97) {
                                    syllable = syllable + disspilla;
                                } else if (a.charAt(i) == 0x0DCF && a.charAt(i - 1) == 0xFF97) {
                                    syllable = syllable + pilla;
                                } else if (a.charAt(i) == 0x0DD0 && a.charAt(i - 1) == 0xFF97) {
                                    syllable = syllable + kelapilla;
                                } else if (a.charAt(i) == 0x0DD1 && a.charAt(i - 1) == 0xFF97) {
                                    syllable = syllable + delapilla;
                                } else if (a.charAt(i) == 0x0DD4) {
                                    syllable = syllable + kpapilla;
                                } else if (a.charAt(i) == 0x0DD6) {
                                    syllable = syllable + dpapilla;
                                }

                            } else if (a.charAt(i - 1) == 0xFF67) {
                                // Here the char before the sign is dra. Because dra opens its own
                                // segment, it can only be a[0], so the pilla code lands right
                                // after the fused letter.
                                if (a.charAt(i) == 0x0DD2 && a.charAt(i - 1) == 0xFF67) {
                                    syllable = syllable + kisspilla;
                                } else if (a.charAt(i) == 0x0DD3 && a.charAt(i - 1) == 0xFF67) {
                                    syllable = syllable + disspilla;
                                } else if (a.charAt(i) == 0x0DCF && a.charAt(i - 1) == 0xFF67) {
                                    syllable = syllable + pilla;
                                } else if (a.charAt(i) == 0x0DD0 && a.charAt(i - 1) == 0xFF67) {
                                    syllable = syllable + kelapilla;
                                } else if (a.charAt(i) == 0x0DD1 && a.charAt(i - 1) == 0xFF67) {
                                    syllable = syllable + delapilla;
                                } else if (a.charAt(i) == 0x0DD4) {
                                    syllable = syllable + kpapilla;
                                } else if (a.charAt(i) == 0x0DD6) {
                                    syllable = syllable + dpapilla;
                                }

                            } else if (a.charAt(i - 1) == 0xFFB6) {
                                // Same mapping after dnra, which likewise can only sit at a[0].
                                if (a.charAt(i) == 0x0DD2 && a.charAt(i - 1) == 0xFFB6) {
                                    syllable = syllable + kisspilla;
                                } else if (a.charAt(i) == 0x0DD3 && a.charAt(i - 1) == 0xFFB6) {
                                    syllable = syllable + disspilla;
                                } else if (a.charAt(i) == 0x0DCF && a.charAt(i - 1) == 0xFFB6) {
                                    syllable = syllable + pilla;
                                } else if (a.charAt(i) == 0x0DD0 && a.charAt(i - 1) == 0xFFB6) {
                                    syllable = syllable + kelapilla;
                                } else if (a.charAt(i) == 0x0DD1 && a.charAt(i - 1) == 0xFFB6) {
                                    syllable = syllable + delapilla;
                                } else if (a.charAt(i) == 0x0DD4) {
                                    syllable = syllable + kpapilla;
                                } else if (a.charAt(i) == 0x0DD6) {
                                    syllable = syllable + dpapilla;
                                }

                            } else if (a.charAt(i - 1) == 0xFFB7) {
                                // Same mapping after lra, also always at a[0].
                                if (a.charAt(i) == 0x0DD2 && a.charAt(i - 1) == 0xFFB7) {
                                    syllable = syllable + kisspilla;
                                } else if (a.charAt(i) == 0x0DD3 && a.charAt(i - 1) == 0xFFB7) {
                                    syllable = syllable + disspilla;
                                } else if (a.charAt(i) == 0x0DCF && a.charAt(i - 1) == 0xFFB7) {
                                    syllable = syllable + pilla;
                                } else if (a.charAt(i) == 0x0DD0 && a.charAt(i - 1) == 0xFFB7) {
                                    syllable = syllable + kelapilla;
                                } else if (a.charAt(i) == 0x0DD1 && a.charAt(i - 1) == 0xFFB7) {
                                    syllable = syllable + delapilla;
                                } else if (a.charAt(i) == 0x0DD4) {
                                    syllable = syllable + kpapilla;
                                } else if (a.charAt(i) == 0x0DD6) {
                                    syllable = syllable + dpapilla;
                                }

                            } else if (a.charAt(i - 1) == 0xFF8B) {
                                // Yansaya is the only ligature excluded from the 0x0DD2 and 0x0DD3
                                // consonant groups. Those signs after yansaya therefore always end
                                // here as kisspilla or disspilla, whatever the consonant.
                                if (a.charAt(i) == 0x0DD2 && a.charAt(i - 1) == 0xFF8B) {
                                    syllable = syllable + kisspilla;
                                } else if (a.charAt(i) == 0x0DD3 && a.charAt(i - 1) == 0xFF8B) {
                                    syllable = syllable + disspilla;
                                } else if (a.charAt(i) == 0x0DCF && a.charAt(i - 1) == 0xFF8B) {
                                    syllable = syllable + pilla;
                                } else if (a.charAt(i) == 0x0DD0 && a.charAt(i - 1) == 0xFF8B) {
                                    syllable = syllable + kelapilla;
                                } else if (a.charAt(i) == 0x0DD1 && a.charAt(i - 1) == 0xFF8B) {
                                    syllable = syllable + delapilla;
                                } else if (a.charAt(i) == 0x0DD4 && a.charAt(i - 1) == 0xFF8B) {
                                    syllable = syllable + kpapilla;
                                } else if (a.charAt(i) == 0x0DD6 && a.charAt(i - 1) == 0xFF8B) {
                                    syllable = syllable + dpapilla;
                                }
                            } else {
                                // A sign after any other char, such as 0x0DCF after a plain
                                // 0x0D9A, is copied into syllable unchanged.
                                syllable = syllable + a.charAt(i);
                            }
                        }
                    } else if (a.charAt(i) == 0x0DD9) {
                        // Sign 0x0DD9 rebuilds syllable as kombu, then a[0], then rakaransaya or
                        // yansaya if one sits just before the sign, so kombu comes first even
                        // though the sign is typed last. Example: 0x0D9A, 0x0DD9 becomes kombu,
                        // 0x0D9A. Because this is an assignment, other chars seen before the sign
                        // are not carried over; chars after it are appended on later turns.
                        if (a.charAt(i - 1) == 0xFF97) {
                            syllable = "" + kombu + a.charAt(0) + rakaransaya;
                        } else if (a.charAt(i - 1) == 0xFF8B) {
                            syllable = "" + kombu + a.charAt(0) + yansaya;
                        } else {
                            syllable = "" + kombu + a.charAt(0);
                        }
                    } else if (a.charAt(i) == 0x0DDA) {
                        // Sign 0x0DDA works like 0x0DD9, except that the thirteen consonants of
                        // the 0x0DCA group plus 0x0DBB take their own code in place of a[0]
                        // (0x0DB8 gives kombu, mmm). Every other consonant keeps a[0] and gets hal
                        // at the end.
                        if (a.charAt(i - 1) == 0xFF97) {
                            // With rakaransaya before the sign, the same fourteen substitutions
                            // apply and rakaransaya follows the code. In the fallback, hal comes
                            // after rakaransaya.
                            if (a.charAt(0) == 0x0DB8) {
                                syllable = "" + kombu + mmm + rakaransaya;
                            } else if (a.charAt(0) == 0x0DA0) {
                                syllable = "" + kombu + chh + rakaransaya;
                            } else if (a.charAt(0) == 0x0DA7) {
                                syllable = "" + kombu + ttt + rakaransaya;
                            } else if (a.charAt(0) == 0x0DC0) {
                                syllable = "" + kombu + vvv + rakaransaya;
                            } else if (a.charAt(0) == 0x0DB6) {
                                syllable = "" + kombu + bbb + rakaransaya;
                            } else if (a.charAt(0) == 0x0DB0) {
                                syllable = "" + kombu + dhh + rakaransaya;
                            } else if (a.charAt(0) == 0x0D9B) {
                                syllable = "" + kombu + khh + rakaransaya;
                            } else if (a.charAt(0) == 0x0D9E) {
                                syllable = "" + kombu + ndhh + rakaransaya;
                            } else if (a.charAt(0) == 0x0DA9) {
                                syllable = "" + kombu + ddd + rakaransaya;
                            } else if (a.charAt(0) == 0x0DAC) {
                                syllable = "" + kombu + dnhh + rakaransaya;
                            } else if (a.charAt(0) == 0x0DB9) {
                                syllable = "" + kombu + mbb + rakaransaya;
                            } else if (a.charAt(0) == 0x0DBB) {
                                syllable = "" + kombu + rrr + rakaransaya;
                            } else if (a.charAt(0) == 0x0DA2) {
                                syllable = "" + kombu + jjj + rakaransaya;
                            } else if (a.charAt(0) == 0x0DA1) {
                                syllable = "" + kombu + jch + rakaransaya;
                            } else {
                                syllable = "" + kombu + a.charAt(0) + rakaransaya + hal;
                            }
                        } else if (a.charAt(i - 1) == 0xFF8B) {
                            // With yansaya before the sign there is no substitution: a[0], yansaya
                            // and hal follow kombu.
                            syllable = "" + kombu + a.charAt(0) + yansaya + hal;
                        } else if (a.charAt(0) == 0x0DB8) {
                            syllable = "" + kombu + mmm;
                        } else if (a.charAt(0) == 0x0DA0) {
                            syllable = "" + kombu + chh;
                        } else if (a.charAt(0) == 0x0DA7) {
                            syllable = "" + kombu + ttt;
                        } else if (a.charAt(0) == 0x0DC0) {
                            syllable = "" + kombu + vvv;
                        } else if (a.charAt(0) == 0x0DB6) {
                            syllable = "" + kombu + bbb;
                        } else if (a.charAt(0) == 0x0DB0) {
                            syllable = "" + kombu + dhh;
                        } else if (a.charAt(0) == 0x0D9B) {
                            syllable = "" + kombu + khh;
                        } else if (a.charAt(0) == 0x0D9E) {
                            syllable = "" + kombu + ndhh;
                        } else if (a.charAt(0) == 0x0DA9) {
                            syllable = "" + kombu + ddd;
                        } else if (a.charAt(0) == 0x0DAC) {
                            syllable = "" + kombu + dnhh;
                        } else if (a.charAt(0) == 0x0DB9) {
                            syllable = "" + kombu + mbb;
                        } else if (a.charAt(0) == 0x0DBB) {
                            syllable = "" + kombu + rrr;
                        } else if (a.charAt(0) == 0x0DA2) {
                            syllable = "" + kombu + jjj;
                        } else if (a.charAt(0) == 0x0DA1) {
                            syllable = "" + kombu + jch;
                        } else {
                            // Fallback example: 0x0D9A, 0x0DDA becomes kombu, 0x0D9A, hal.
                            syllable = "" + kombu + a.charAt(0) + hal;
                        }
                    } else if (a.charAt(i) == 0x0DDB) {
                        // Sign 0x0DDB uses kombu2 in place of kombu and otherwise follows the
                        // 0x0DD9 layout.
                        if (a.charAt(i - 1) == 0xFF97) {
                            syllable = "" + kombu2 + a.charAt(0) + rakaransaya;
                        } else if (a.charAt(i - 1) == 0xFF8B) {
                            syllable = "" + kombu2 + a.charAt(0) + yansaya;
                        } else {
                            syllable = "" + kombu2 + a.charAt(0);
                        }
                    } else if (a.charAt(i) == 0x0DDC) {
                        // Sign 0x0DDC puts kombu before a[0] and pilla after it, with any ligature
                        // between a[0] and pilla. Example: 0x0D9A, 0x0DDC becomes kombu, 0x0D9A,
                        // pilla.
                        if (a.charAt(i - 1) == 0xFF97) {
                            syllable = "" + kombu + a.charAt(0) + rakaransaya + pilla;
                        } else if (a.charAt(i - 1) == 0xFF8B) {
                            syllable = "" + kombu + a.charAt(0) + yansaya + pilla;
                        } else {
                            syllable = "" + kombu + a.charAt(0) + pilla;
                        }
                    } else if (a.charAt(i) == 0x0DDD) {
                        // Sign 0x0DDD follows the 0x0DDC layout with hal added at the end.
                        if (a.charAt(i - 1) == 0xFF97) {
                            syllable = "" + kombu + a.charAt(0) + rakaransaya + pilla + hal;
                        } else if (a.charAt(i - 1) == 0xFF8B) {
                            syllable = "" + kombu + a.charAt(0) + yansaya + pilla + hal;
                        } else {
                            syllable = "" + kombu + a.charAt(0) + pilla + hal;
                        }
                    } else if (a.charAt(i) == 0x0DDE) {
                        // Sign 0x0DDE puts kombu before a[0] and kitha after it, with any ligature
                        // in between.
                        if (a.charAt(i - 1) == 0xFF97) {
                            syllable = "" + kombu + a.charAt(0) + rakaransaya + kitha;
                        } else if (a.charAt(i - 1) == 0xFF8B) {
                            syllable = "" + kombu + a.charAt(0) + yansaya + kitha;
                        } else {
                            syllable = "" + kombu + a.charAt(0) + kitha;
                        }
                    }
                }
                // Whatever syllable holds after the last char is the segment's output. A segment
                // with no match yields its chars in order, with 0x0D82 and 0x0D83 swapped for
                // binduwa and bindu2.
                modMeaning = modMeaning + syllable;
            } else {
                // A one-char segment, such as a final consonant, is appended unchanged.
                modMeaning = modMeaning + a;
            }
        }
        // Char 8205 is removed at every position on return. This covers any the first pass did not
        // fuse and all of those in inputs shorter than three chars, while modMeaning itself keeps
        // them.
        return modMeaning.replace(String.valueOf((char) 8205), "");
    }
}
