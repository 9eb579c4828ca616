/*
 * Converts Sinhala Unicode text into a string of legacy glyph codes through a fixed series of
 * passes inside convert. First, a halant plus ZWJ before ya or ra is folded into one yansaya or
 * rakaransaya code. A rakaransaya after 0daf, 0db3 or 0dbd is then folded again into one joined
 * glyph. The text is next cut into chunks that each start at a character listed in voel, and each
 * chunk is rewritten by matching its first character against the sign, halant or marker at every
 * later position. Chunk results are joined after any leading text, zero width joiners are
 * stripped, and all buffers, lists and the result are instance fields that each call resets first.
 */
package com.cyleto.hotline;

import java.util.ArrayList;

/**
 * Conversion state lives in instance fields rather than locals, so every call on one instance
 * reuses the same buffers, lists and result string.
 */
public class UniConverter {
	//Legacy glyph codes produced by the converter
	private static final char bbb =  '\uFF7A', be = '\uFF7B', bee = '\uFF7C', bindu2 = '\uFFC7';
	/**
	 * binduwa and bindu2 are appended in place of 0d82 and 0d83 when those characters reach the
	 * per-character fallback inside a chunk; the Unicode sign itself is not kept there.
	 */
	private static final char binduwa = '\uFFC6', bu = '\uFFB4', buu = '\uFFB5';
	private static final char che = '\uFF20', chee = '\uFF21', chh = '\uFF1F', ddd = '\uFF4C';
	private static final char ddhe = '\uFF53', ddhee = '\uFF54', de = '\uFF4D', dee = '\uFF4E';
	/**
	 * delapilla, disspilla, dpapilla, kelapilla, kisspilla, kpapilla and pilla are the detached
	 * sign glyphs appended when vowel signs 0dd1, 0dd3, 0dd6, 0dd0, 0dd2, 0dd4 and 0dcf directly
	 * follow yansaya, rakaransaya or one of the three joined ra glyphs; pilla is also added for
	 * 0ddc and 0ddd.
	 */
	private static final char delapilla = '\uFFC0', dhe = '\uFF6B', dhee = '\uFF6C', dhh = '\uFF6A';
	private static final char dhu = '\uFF65', dhuu = '\uFF66', disspilla = '\uFFC2', dnhe = '\uFF5C';
	private static final char dnhee = '\uFF5D', dnhh = '\uFF5B', dnhu = '\uFF73', dnhuu = '\uFF74';
	private static final char dnra = '\uFFB6', dpapilla = '\uFFC4', dra = '\uFF67', elu = '\uFFA2', eluu = '\uFFA3';
	private static final char gnu = '\uFFB0', gnuu = '\uFFB1', gu = '\uFFAC', guu = '\uFFAD';
	/**
	 * hal is added after the base letter for 0ddd and for 0dda, except that 0dda on a letter with
	 * its own halant glyph, such as chh, ttt or vvv, uses that glyph instead of letter plus hal.
	 */
	private static final char hal =  '\uFFBD', jch = '\uFF26', jche = '\uFF27', jchee = '\uFF28', je = '\uFF2E';
	private static final char jee = '\uFF2F', jjj = '\uFF2D', kelapilla = '\uFFBF', khe = '\uFF18';
	private static final char khee = '\uFF19', khh = '\uFF17', kisspilla = '\uFFC1', kitha = '\uFFC5', kombu = '\uFFB8';
	/**
	 * kombu is placed before the base letter for 0dd9, 0dda, 0ddc, 0ddd and 0dde, and kombu2 for
	 * 0ddb, so these signs come out ahead of the letter they were typed after; kitha is what 0dde
	 * adds at the end.
	 */
	private static final char kombu2 =  '\uFFB9', kpapilla = '\uFFC3', ku = '\uFF11', kuu = '\uFF12', lra = '\uFFB7';
	private static final char lu = '\uFF99', luu = '\uFF9A',mbb = '\uFF88',mbe = '\uFF89',mbee = '\uFF8A';
	private static final char me = '\uFF82',mee = '\uFF83',mmm = '\uFF81',ndhe = '\uFFBB',ndhee = '\uFFBC', ndhh = '\uFFBA';
	private static final char phe = '\uFF75', phee = '\uFF76', pilla = '\uFFBE', rakaransaya = '\uFF97';
	private static final char re = '\uFF91', rea = '\uFF8F', reaa = '\uFF90', ree = '\uFF92';
	private static final char rrr = '\uFF8E',ru ='\uFF93',ruu = '\uFF94',shu ='\uFFAE';
	private static final char shuu = '\uFFAF' ,te = '\uFF41', tee = '\uFF42', the ='\uFF47';
	private static final char thee = '\uFF48',thu ='\uFFB2' ,thuu = '\uFFB3', tthe = '\uFF5E', tthee = '\uFF5F';
	private static final char ttt = '\uFF40',  ve = '\uFF9C', vee = '\uFF9D', vvv = '\uFF9B';
	/**
	 * yansaya and rakaransaya are the values the first joining pass writes in place of halant, ZWJ
	 * and ya or ra; the later checks compare against the same values written as the literals FF8B
	 * and FF97.
	 */
	private static final char yansaya ='\uFF8B';
	
	String meaning;
	
	/**
	 * Characters that start a new chunk: independent vowels, consonants, the three joined ra
	 * glyphs made by the second joining pass, and '('. Anything not listed, such as a vowel sign,
	 * halant, ZWJ, yansaya, rakaransaya, a digit or a space, stays in the chunk of the nearest
	 * listed character before it. The entries are distinct, so a text position matches at most one
	 * of them.
	 */
	char [] voel = { '\u0D85',	// අ
			'\u0D86',	// ආ
			'\u0D87',	// ඇ
			'\u0D88',	// ඈ
			'\u0D89',	// ඉ
			'\u0D8A',	// ඊ
			'\u0D8B',	// උ
			'\u0D8C',	// ඌ
			'\u0D8D',	// ඍ
			'\u0D8E',	// ඎ
			'\u0D91',	// එ
			'\u0D92',	// ඒ
			'\u0D93',	// ඓ
			'\u0D94',	// ඔ
			'\u0D95',	// ඕ
			'\u0D96',	// ඖ
			'\u0D8F',	// ඏ
			'\u0D90',	// ඐ
			'\u0D9A',	// ක
			'\u0D9B',	// ඛ
			'\u0D9C',	// ග
			'\u0D9D',	// ඝ
			'\u0D9E',	// ඞ
			'\u0D9F',	// ඟ
			'\u0DA0',	// ච
			'\u0DA1',	// ඡ
			'\u0DA2',	// ජ
			'\u0DA3',	// ඣ
			'\u0DA4',	// ඤ
			'\u0DA5',	// ඥ
			'\u0DA6',	// ඦ
			'\u0DA7',	// ට
			'\u0DA8',	// ඨ
			'\u0DA9',	// ඩ
			'\u0DAA',	// ඪ
			'\u0DAB',	// ණ
			'\u0DAC',	// ඬ
			'\u0DAD',	// ත
			'\u0DAE',	// ථ
			'\u0DAF',	// ද
			'\u0DB0',	// ධ
			'\u0DB1',	// න
			'\u0DB3',	// ඳ
			'\u0DB4',	// ප
			'\u0DB5',	// ඵ
			'\u0DB6',	// බ
			'\u0DB7',	// භ
			'\u0DB8',	// ම
			'\u0DB9',	// ඹ
			'\u0DBA',	// ය
			'\u0DBB',	// ර
			'\u0DBD',	// ල
			'\u0DC0',	// ව
			'\u0DC1',	// ශ
			'\u0DC2',	// ෂ
			'\u0DC3',	// ස
			'\u0DC4',	// හ
			'\u0DC5',	// ළ
			'\u0DC6',	// ෆ
			'\uFF67',  //ddnza
			'\uFFB6',  //DN-Ra
			'\uFFB7', //LN Ra
			'('
	};
	
	/**
	 * Scratch buffers for the two joining passes: buffer1 builds the text with yansaya and
	 * rakaransaya folded in, and buffer2 builds it again with the joined ra glyphs.
	 */
	StringBuffer buffer1 = new StringBuffer(), buffer2 = new StringBuffer();
	/**
	 * Positions in the joined text where a voel character occurs, in ascending order; each one
	 * starts a chunk.
	 */
	ArrayList<Integer> voelIndex = new ArrayList<Integer>();
	/**
	 * The chunks themselves, each running from one start position up to the next start or to the
	 * end of the text.
	 */
	ArrayList<String> subMeaning = new ArrayList<String>();
	
	/**
	 * Each chunk's result is appended here in chunk order, after any text before the first chunk.
	 */
	String modMeaning = "";
	
	/**
	 * Returns the converted text; a null argument throws NullPointerException at the first length
	 * call, and an empty string comes back empty because no chunk starts are found. The result is
	 * also left in modMeaning, still holding any zero width joiners, until the next call
	 * overwrites it.
	 */
	public String convert(String doubleDone){
	    String done = doubleDone;
		// Each call starts from empty buffers and lists, so one instance converts text after text.
		buffer1.setLength(0);
		buffer2.setLength(0);
		// Without clearing, positions and chunks from the previous text would stay in the lists
		// and be converted and appended again.
		voelIndex.clear();
		subMeaning.clear();
		
		// Both joining passes look for a three-character pattern, and FF97 only exists once the
		// first pass has made it, so text of two characters or fewer is passed on without either
		// pass.
		if(done.length()>2){
		//Using buffer1 to join halant + ZWJ + ya/ra into yansaya/rakaransaya
		buffer1.append(done.charAt(0));
		buffer1.append(done.charAt(1));
		for(int k = 2; k<done.length(); k++){
			// Example: 0d9a 0dca 200d 0dba is copied as 0d9a 0dca 200d, then at k = 3 the two tail
			// characters are deleted and FF8B appended, giving 0d9a FF8B. The tests read the input
			// string, not buffer1, so a replacement never changes what the next position sees.
			if(done.charAt(k)=='\u0dba'&& done.charAt(k-1)==('\u200d') && done.charAt(k-2)==('\u0dca')){	//yansaya
				//REmove 0dca, & 200d
				buffer1.deleteCharAt(buffer1.length()-1);
				buffer1.deleteCharAt(buffer1.length()-1);
				buffer1.append('\uFF8B');
			}
			else if(done.charAt(k)=='\u0dbb'&& done.charAt(k-1)==('\u200d') && done.charAt(k-2)==('\u0dca')){	//rakaransaya
				//REmove 0dca, & 200d
				buffer1.deleteCharAt(buffer1.length()-1);
				buffer1.deleteCharAt(buffer1.length()-1);
				buffer1.append('\uFF97');
			}
			else{				//Join Characters not matching special criteria
				// Everything else, including a halant or ZWJ that is not followed by ya or ra, is
				// copied unchanged.
				buffer1.append(done.charAt(k));
			}
		}
		String temp = buffer1.toString();
		buffer1.delete(0, buffer1.length()-1);
		
		//Itterate through new joined String and find special combinations if present
		buffer2.append(temp.charAt(0));
		// buffer2 already holds temp's first character, so w starts at 1 and w-1 is always in
		// range; temp is never empty here because each fold turns three characters into one.
		// Example: 0daf FF97 becomes FF67, the letter in buffer2 replaced and the rakaransaya
		// dropped.
		for(int w = 1; w<temp.length(); w++){
			if(temp.charAt(w) == ('\uFF97') && temp.charAt(w-1) == ('\u0daf')){//dnza
				buffer2.deleteCharAt(buffer2.length()-1);
				buffer2.append(('\uFF67'));
			}
			else if(temp.charAt(w) == ('\uFF97') && temp.charAt(w-1) == ('\u0db3')){//qnra
				// 0db3 followed by rakaransaya becomes the single glyph FFB6 in the same way.
				buffer2.deleteCharAt(buffer2.length()-1);
				buffer2.append(('\uFFB6'));
			}
			else if(temp.charAt(w) == ('\uFF97') && temp.charAt(w-1) == ('\u0dbd')){//lnra
				// 0dbd followed by rakaransaya becomes FFB7; any other FF97 is kept for the chunk
				// rules below.
				buffer2.deleteCharAt(buffer2.length()-1);
				buffer2.append(('\uFFB7'));
			}
			else{
			buffer2.append(temp.charAt(w));
			}
		}
		//Create new string with the combined characters
		done = buffer2.toString();		
		buffer2.delete(0, buffer2.length()-1);		
		}
		
		//####END OF CONDITION FOR SIZE GREATER THAN 2######
				
		
		//Find Index of voel
		for(int e = 0; e<done.length(); e++){		
			// Scanning positions in order keeps voelIndex ascending, which the substring calls
			// below rely on.
			for(int r = 0; r<voel.length; r++){	
				if(voel[r]==done.charAt(e))
					voelIndex.add(e);
			}
		
		}
		
		// Text before the first chunk, such as digits or a space, is copied as it is.
		modMeaning = done.substring(0, voelIndex.isEmpty() ? done.length() : voelIndex.get(0));
		//Substring into chunks starting from voel
		for(int q = 0; q<voelIndex.size(); q++){		
			// The last start runs to the end of the text, so trailing signs and markers belong to
			// the final chunk.
			if(q==voelIndex.size()-1)
				subMeaning.add(done.substring((int)voelIndex.get(q), done.length()));
			else 
				subMeaning.add(done.substring((int)voelIndex.get(q), (int)voelIndex.get(q+1)));
		}
		//START focusing on Combinations and condition for special symbols
		for(int a = 0; a<subMeaning.size(); a++){		
			String temphyp = subMeaning.get(a).toString();
			// gay collects the output for the current chunk and starts empty for every chunk.
			String gay = "";
			// A chunk of one character is a bare letter, vowel, joined glyph or '(' and is copied
			// unchanged by the else branch below.
			if(temphyp.length()>1){	
				// Each position goes through two chains: the first handles every character except
				// the kombuva signs 0dd9 to 0dde, the second handles only those. A branch either
				// appends to gay or assigns it, and an assignment discards everything built for
				// the chunk so far, putting one combined result in place of letter and sign. A
				// chunk's first character is always a voel entry, never a sign, so every read of
				// p-1 below happens with p at least 1.
				for(int p = 0; p<temphyp.length(); p++){		
						
					// These signs fall through to the second chain, which rebuilds gay from the
					// chunk's first character.
					if(temphyp.charAt(p)=='\u0dd9'||temphyp.charAt(p)=='\u0dda'||temphyp.charAt(p)=='\u0ddb'||temphyp.charAt(p)=='\u0ddc'||temphyp.charAt(p)=='\u0ddd'||temphyp.charAt(p)=='\u0dde' ){
						//Dirrect exclusion of these characters, they are handled separately below
					}
					
					//Special cases for letters follwed by halant
					else if((temphyp.charAt(0)=='\u0da0' && temphyp.charAt(p)=='\u0dca') || (temphyp.charAt(0)=='\u0da7' && temphyp.charAt(p)=='\u0dca') ||
						(temphyp.charAt(0)=='\u0dc0' && temphyp.charAt(p)=='\u0dca') || (temphyp.charAt(0)=='\u0db8' && temphyp.charAt(p)=='\u0dca') ||
						(temphyp.charAt(0)=='\u0db6' && temphyp.charAt(p)=='\u0dca') || (temphyp.charAt(0)=='\u0db0' && temphyp.charAt(p)=='\u0dca') ||
						(temphyp.charAt(0)=='\u0d9b' && temphyp.charAt(p)=='\u0dca') || (temphyp.charAt(0)=='\u0d9e' && temphyp.charAt(p)=='\u0dca') ||
						(temphyp.charAt(0)=='\u0da9' && temphyp.charAt(p)=='\u0dca') || (temphyp.charAt(0)=='\u0dac' && temphyp.charAt(p)=='\u0dca') ||
						(temphyp.charAt(0)=='\u0db9' && temphyp.charAt(p)=='\u0dca') || (temphyp.charAt(0)=='\u0da2' && temphyp.charAt(p)=='\u0dca') ||
						(temphyp.charAt(0)=='\u0da1' && temphyp.charAt(p)=='\u0dca')){
						// Example: the chunk 0da0 0dca gets gay = 0da0 at p = 0 through the
						// fallback, then at p = 1 this branch replaces it with FF1F. Letters not
						// listed here, apart from 0dbb, keep their halant through the fallback, so
						// 0d9a 0dca comes out unchanged.
						if(temphyp.charAt(0)=='\u0da0' && temphyp.charAt(p)=='\u0dca')
							gay = "\uFF1F";
						else if(temphyp.charAt(0)=='\u0da7' && temphyp.charAt(p)=='\u0dca')
							gay = "\uFF40";
						else if(temphyp.charAt(0)=='\u0dc0' && temphyp.charAt(p)=='\u0dca')
							gay = "\uFF9B";
						else if(temphyp.charAt(0)=='\u0db8' && temphyp.charAt(p)=='\u0dca')
							gay = "\uFF81";
						else if(temphyp.charAt(0)=='\u0db6' && temphyp.charAt(p)=='\u0dca')
							gay = "\uFF7A";
						else if(temphyp.charAt(0)=='\u0db0' && temphyp.charAt(p)=='\u0dca')
							gay = "\uFF6A";
						else if(temphyp.charAt(0)=='\u0d9b' && temphyp.charAt(p)=='\u0dca')
							gay = "\uFF17";
						else if(temphyp.charAt(0)=='\u0d9e' && temphyp.charAt(p)=='\u0dca')
							gay = "\uFFBA";
						else if(temphyp.charAt(0)=='\u0da9' && temphyp.charAt(p)=='\u0dca')
							gay = "\uFF4C";
						else if(temphyp.charAt(0)=='\u0dac' && temphyp.charAt(p)=='\u0dca')
							gay = "\uFF5B";
						else if(temphyp.charAt(0)=='\u0db9' && temphyp.charAt(p)=='\u0dca')
							gay = "\uFF88";
						else if(temphyp.charAt(0)=='\u0da2' && temphyp.charAt(p)=='\u0dca')
							gay = "\uFF2D";
						else if(temphyp.charAt(0)=='\u0da1' && temphyp.charAt(p)=='\u0dca')
							gay = "\uFF26";
					}
					
					
					//Special cases for letters followed by 0dd4
					else if((temphyp.charAt(0)=='\u0d9a' && temphyp.charAt(p)=='\u0dd4'&&temphyp.charAt(p-1)!='\uFF8B'&&temphyp.charAt(p-1)!='\uFF97') || (temphyp.charAt(0)=='\u0d9c' && temphyp.charAt(p)=='\u0dd4' && temphyp.charAt(p-1)!='\uFF8B'&&temphyp.charAt(p-1)!='\uFF97') ||
							(temphyp.charAt(0)=='\u0d9f' && temphyp.charAt(p)=='\u0dd4'&& temphyp.charAt(p-1)!='\uFF8B'&&temphyp.charAt(p-1)!='\uFF97') || (temphyp.charAt(0)=='\u0db7' && temphyp.charAt(p)=='\u0dd4'&& temphyp.charAt(p-1)!='\uFF8B'&&temphyp.charAt(p-1)!='\uFF97') ||
							(temphyp.charAt(0)=='\u0dc1' && temphyp.charAt(p)=='\u0dd4'&& temphyp.charAt(p-1)!='\uFF8B'&&temphyp.charAt(p-1)!='\uFF97') || (temphyp.charAt(0)=='\u0dad' && temphyp.charAt(p)=='\u0dd4'&& temphyp.charAt(p-1)!='\uFF8B'&&temphyp.charAt(p-1)!='\uFF97') ||
							(temphyp.charAt(0)=='\u0daf' && temphyp.charAt(p)=='\u0dd4'&& temphyp.charAt(p-1)!='\uFF8B'&&temphyp.charAt(p-1)!='\uFF97') || (temphyp.charAt(0)=='\u0db3' && temphyp.charAt(p)=='\u0dd4'&& temphyp.charAt(p-1)!='\uFF8B'&&temphyp.charAt(p-1)!='\uFF97') ||
							(temphyp.charAt(0)=='\u0dbd' && temphyp.charAt(p)=='\u0dd4'&& temphyp.charAt(p-1)!='\uFF8B'&&temphyp.charAt(p-1)!='\uFF97')){
							// The merged glyph is used only when the sign sits directly after
							// something other than yansaya or rakaransaya; after either marker the
							// condition fails and the fallback appends kpapilla instead. Example:
							// 0d9a 0dd4 becomes FF11, while 0d9a FF97 0dd4 becomes 0d9a FF97 FFC3.
							if(temphyp.charAt(0)=='\u0d9a' && temphyp.charAt(p)=='\u0dd4')
								gay = "\uFF11";
							else if(temphyp.charAt(0)=='\u0d9c' && temphyp.charAt(p)=='\u0dd4')
								gay = "\uFFAC";
							else if(temphyp.charAt(0)=='\u0d9f' && temphyp.charAt(p)=='\u0dd4')
								gay = "\uFFB0";
							else if(temphyp.charAt(0)=='\u0db7' && temphyp.charAt(p)=='\u0dd4')
								gay = "\uFFB4";
							else if(temphyp.charAt(0)=='\u0dc1' && temphyp.charAt(p)=='\u0dd4')
								gay = "\uFFAE";
							else if(temphyp.charAt(0)=='\u0dad' && temphyp.charAt(p)=='\u0dd4')
								gay = "\uFFB2";
							else if(temphyp.charAt(0)=='\u0daf' && temphyp.charAt(p)=='\u0dd4')
								gay = "\uFF65";
							else if(temphyp.charAt(0)=='\u0db3' && temphyp.charAt(p)=='\u0dd4')
								gay = "\uFF73";
							else if(temphyp.charAt(0)=='\u0dbd' && temphyp.charAt(p)=='\u0dd4')
								gay = "\uFF99";
						}
						
						//Special cases for letters followed by 0dd6
						else if((temphyp.charAt(0)=='\u0d9a' && temphyp.charAt(p)=='\u0dd6' &&temphyp.charAt(p-1)!='\uFF8B'&&temphyp.charAt(p-1)!='\uFF97') || (temphyp.charAt(0)=='\u0d9c' && temphyp.charAt(p)=='\u0dd6' && temphyp.charAt(p-1)!='\uFF8B'&&temphyp.charAt(p-1)!='\uFF97') ||
								(temphyp.charAt(0)=='\u0d9f' && temphyp.charAt(p)=='\u0dd6'&& temphyp.charAt(p-1)!='\uFF8B'&&temphyp.charAt(p-1)!='\uFF97') || (temphyp.charAt(0)=='\u0db7' && temphyp.charAt(p)=='\u0dd6'&& temphyp.charAt(p-1)!='\uFF8B'&&temphyp.charAt(p-1)!='\uFF97') ||
								(temphyp.charAt(0)=='\u0dc1' && temphyp.charAt(p)=='\u0dd6'&& temphyp.charAt(p-1)!='\uFF8B'&&temphyp.charAt(p-1)!='\uFF97') || (temphyp.charAt(0)=='\u0dad' && temphyp.charAt(p)=='\u0dd6'&& temphyp.charAt(p-1)!='\uFF8B'&&temphyp.charAt(p-1)!='\uFF97') ||
								(temphyp.charAt(0)=='\u0daf' && temphyp.charAt(p)=='\u0dd6'&& temphyp.charAt(p-1)!='\uFF8B'&&temphyp.charAt(p-1)!='\uFF97') || (temphyp.charAt(0)=='\u0db3' && temphyp.charAt(p)=='\u0dd6'&& temphyp.charAt(p-1)!='\uFF8B'&&temphyp.charAt(p-1)!='\uFF97') ||
								(temphyp.charAt(0)=='\u0dbd' && temphyp.charAt(p)=='\u0dd6'&& temphyp.charAt(p-1)!='\uFF8B'&&temphyp.charAt(p-1)!='\uFF97')){
								// Same rule for 0dd6 with the second glyph of each pair; for
								// example 0d9c 0dd6 becomes FFAD.
								if(temphyp.charAt(0)=='\u0d9a' && temphyp.charAt(p)=='\u0dd6')
									gay = "\uFF12";
								else if(temphyp.charAt(0)=='\u0d9c' && temphyp.charAt(p)=='\u0dd6')
									gay = "\uFFAD";
								else if(temphyp.charAt(0)=='\u0d9f' && temphyp.charAt(p)=='\u0dd6')
									gay = "\uFFB1";
								else if(temphyp.charAt(0)=='\u0db7' && temphyp.charAt(p)=='\u0dd6')
									gay = "\uFFB5";
								else if(temphyp.charAt(0)=='\u0dc1' && temphyp.charAt(p)=='\u0dd6')
									gay = "\uFFAF";
								else if(temphyp.charAt(0)=='\u0dad' && temphyp.charAt(p)=='\u0dd6')
									gay = "\uFFB3";
								else if(temphyp.charAt(0)=='\u0daf' && temphyp.charAt(p)=='\u0dd6')
									gay = "\uFF66";
								else if(temphyp.charAt(0)=='\u0db3' && temphyp.charAt(p)=='\u0dd6')
									gay = "\uFF74";
								else if(temphyp.charAt(0)=='\u0dbd' && temphyp.charAt(p)=='\u0dd6')
									gay = "\uFF9A";
								}
								
								
							//Special cases for letters followed by 0dd2
							else if((temphyp.charAt(0)=='\u0da0' && temphyp.charAt(p)=='\u0dd2'&&temphyp.charAt(p-1)!='\uFF8B') || (temphyp.charAt(0)=='\u0da7' && temphyp.charAt(p)=='\u0dd2' && temphyp.charAt(p-1)!='\uFF8B') ||
									(temphyp.charAt(0)=='\u0dc0' && temphyp.charAt(p)=='\u0dd2'&& temphyp.charAt(p-1)!='\uFF8B') || (temphyp.charAt(0)=='\u0db8' && temphyp.charAt(p)=='\u0dd2'&& temphyp.charAt(p-1)!='\uFF8B') ||
									(temphyp.charAt(0)=='\u0db6' && temphyp.charAt(p)=='\u0dd2'&& temphyp.charAt(p-1)!='\uFF8B') || (temphyp.charAt(0)=='\u0db0' && temphyp.charAt(p)=='\u0dd2'&& temphyp.charAt(p-1)!='\uFF8B') ||
									(temphyp.charAt(0)=='\u0d9b' && temphyp.charAt(p)=='\u0dd2'&& temphyp.charAt(p-1)!='\uFF8B') || (temphyp.charAt(0)=='\u0d9e' && temphyp.charAt(p)=='\u0dd2'&& temphyp.charAt(p-1)!='\uFF8B') ||
									(temphyp.charAt(0)=='\u0da9' && temphyp.charAt(p)=='\u0dd2'&& temphyp.charAt(p-1)!='\uFF8B') || (temphyp.charAt(0)=='\u0dac' && temphyp.charAt(p)=='\u0dd2'&& temphyp.charAt(p-1)!='\uFF8B') ||
									(temphyp.charAt(0)=='\u0db9' && temphyp.charAt(p)=='\u0dd2'&& temphyp.charAt(p-1)!='\uFF8B') || (temphyp.charAt(0)=='\u0dae' && temphyp.charAt(p)=='\u0dd2'&& temphyp.charAt(p-1)!='\uFF8B') ||
									(temphyp.charAt(0)=='\u0dbb' && temphyp.charAt(p)=='\u0dd2'&& temphyp.charAt(p-1)!='\uFF8B') || (temphyp.charAt(0)=='\u0da2' && temphyp.charAt(p)=='\u0dd2'&& temphyp.charAt(p-1)!='\uFF8B') ||
									(temphyp.charAt(0)=='\u0da1' && temphyp.charAt(p)=='\u0dd2'&& temphyp.charAt(p-1)!='\uFF8B') || (temphyp.charAt(0)=='\u0db5' && temphyp.charAt(p)=='\u0dd2'&& temphyp.charAt(p-1)!='\uFF8B') ||
									(temphyp.charAt(0)=='\u0da8' && temphyp.charAt(p)=='\u0dd2'&& temphyp.charAt(p-1)!='\uFF8B') || (temphyp.charAt(0)=='\u0daa' && temphyp.charAt(p)=='\u0dd2'&& temphyp.charAt(p-1)!='\uFF8B')){
								
								// Here only a preceding yansaya sends the sign to the fallback,
								// where it becomes kisspilla; a preceding rakaransaya stays in
								// this branch and is written after the merged glyph. Example: 0da7
								// 0dd2 becomes FF41, and 0da7 FF97 0dd2 becomes FF41 FF97.
								if(temphyp.charAt(0)=='\u0da0' && temphyp.charAt(p)=='\u0dd2')
									gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF20\uFF97":"\uFF20";
								else if(temphyp.charAt(0)=='\u0da7' && temphyp.charAt(p)=='\u0dd2')
									gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF41\uFF97":"\uFF41";
								else if(temphyp.charAt(0)=='\u0dc0' && temphyp.charAt(p)=='\u0dd2')
									gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF9C\uFF97":"\uFF9C";
								else if(temphyp.charAt(0)=='\u0db8' && temphyp.charAt(p)=='\u0dd2')
									gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF82\uFF97":"\uFF82";
								else if(temphyp.charAt(0)=='\u0db6' && temphyp.charAt(p)=='\u0dd2')
									gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF7B\uFF97":"\uFF7B";
								else if(temphyp.charAt(0)=='\u0db0' && temphyp.charAt(p)=='\u0dd2')
									gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF6B\uFF97":"\uFF6B";
								else if(temphyp.charAt(0)=='\u0d9b' && temphyp.charAt(p)=='\u0dd2')
									gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF18\uFF97":"\uFF18";
								else if(temphyp.charAt(0)=='\u0d9e' && temphyp.charAt(p)=='\u0dd2')
									gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFFBB\uFF97":"\uFFBB";
								else if(temphyp.charAt(0)=='\u0da9' && temphyp.charAt(p)=='\u0dd2')
									gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF4D\uFF97":"\uFF4D";
								else if(temphyp.charAt(0)=='\u0dac' && temphyp.charAt(p)=='\u0dd2')
									gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF5C\uFF97":"\uFF5C";
								else if(temphyp.charAt(0)=='\u0db9' && temphyp.charAt(p)=='\u0dd2')
									gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF89\uFF97":"\uFF89";
								else if(temphyp.charAt(0)=='\u0dae' && temphyp.charAt(p)=='\u0dd2')
									gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF5E\uFF97":"\uFF5E";
								else if(temphyp.charAt(0)=='\u0dbb' && temphyp.charAt(p)=='\u0dd2')
									gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF91\uFF97":"\uFF91";
								else if(temphyp.charAt(0)=='\u0da2' && temphyp.charAt(p)=='\u0dd2')
									gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF2E\uFF97":"\uFF2E";
								else if(temphyp.charAt(0)=='\u0da1' && temphyp.charAt(p)=='\u0dd2')
									gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF27\uFF97":"\uFF27";
								else if(temphyp.charAt(0)=='\u0db5' && temphyp.charAt(p)=='\u0dd2')
									gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF75\uFF97":"\uFF75";
								else if(temphyp.charAt(0)=='\u0da8' && temphyp.charAt(p)=='\u0dd2')
									gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF47\uFF97":"\uFF47";
								else if(temphyp.charAt(0)=='\u0daa' && temphyp.charAt(p)=='\u0dd2')
									gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF53\uFF97":"\uFF53";
							}
							
						//Special Cases for letters combining with 0dd3
						else if((temphyp.charAt(0)=='\u0da0' && temphyp.charAt(p)=='\u0dd3'&& temphyp.charAt(p-1)!='\uFF8B') || (temphyp.charAt(0)=='\u0da7' && temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)!='\uFF8B')  ||
								(temphyp.charAt(0)=='\u0dc0' && temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)!='\uFF8B') || (temphyp.charAt(0)=='\u0db8' && temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)!='\uFF8B') ||
								(temphyp.charAt(0)=='\u0db6' && temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)!='\uFF8B') || (temphyp.charAt(0)=='\u0db0' && temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)!='\uFF8B')||
								(temphyp.charAt(0)=='\u0d9b' && temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)!='\uFF8B') || (temphyp.charAt(0)=='\u0d9e' && temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)!='\uFF8B')||
								(temphyp.charAt(0)=='\u0da9' && temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)!='\uFF8B') || (temphyp.charAt(0)=='\u0dac' && temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)!='\uFF8B')||
								(temphyp.charAt(0)=='\u0db9' && temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)!='\uFF8B') || (temphyp.charAt(0)=='\u0dae' && temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)!='\uFF8B')||
								(temphyp.charAt(0)=='\u0dbb' && temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)!='\uFF8B') || (temphyp.charAt(0)=='\u0da2' && temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)!='\uFF8B')||
								(temphyp.charAt(0)=='\u0da1' && temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)!='\uFF8B') || (temphyp.charAt(0)=='\u0db5' && temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)!='\uFF8B')||
								(temphyp.charAt(0)=='\u0da8' && temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)!='\uFF8B') || (temphyp.charAt(0)=='\u0daa' && temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)!='\uFF8B')){
							// Same handling as for 0dd2 with the next glyph of each pair; for
							// example 0db8 0dd3 becomes FF83, and 0db8 FF97 0dd3 becomes FF83
							// FF97.
							if(temphyp.charAt(0)=='\u0da0' && temphyp.charAt(p)=='\u0dd3')
								gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF21\uFF97":"\uFF21";
							else if(temphyp.charAt(0)=='\u0da7' && temphyp.charAt(p)=='\u0dd3')
								gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF42\uFF97":"\uFF42";
							else if(temphyp.charAt(0)=='\u0dc0' && temphyp.charAt(p)=='\u0dd3')
								gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF9D\uFF97":"\uFF9D";
							else if(temphyp.charAt(0)=='\u0db8' && temphyp.charAt(p)=='\u0dd3')
								gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF83\uFF97":"\uFF83";
							else if(temphyp.charAt(0)=='\u0db6' && temphyp.charAt(p)=='\u0dd3')
								gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF7C\uFF97":"\uFF7C";
							else if(temphyp.charAt(0)=='\u0db0' && temphyp.charAt(p)=='\u0dd3')
								gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF6C\uFF97":"\uFF6C";
							else if(temphyp.charAt(0)=='\u0d9b' && temphyp.charAt(p)=='\u0dd3')
								gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF19\uFF97":"\uFF19";
							else if(temphyp.charAt(0)=='\u0d9e' && temphyp.charAt(p)=='\u0dd3')
								gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFFBC\uFF97":"\uFFBC";
							else if(temphyp.charAt(0)=='\u0da9' && temphyp.charAt(p)=='\u0dd3')
								gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF4E\uFF97":"\uFF4E";
							else if(temphyp.charAt(0)=='\u0dac' && temphyp.charAt(p)=='\u0dd3')
								gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF5D\uFF97":"\uFF5D";
							else if(temphyp.charAt(0)=='\u0db9' && temphyp.charAt(p)=='\u0dd3')
								gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF8A\uFF97":"\uFF8A";
							else if(temphyp.charAt(0)=='\u0dae' && temphyp.charAt(p)=='\u0dd3')
								gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF5F\uFF97":"\uFF5F";
							else if(temphyp.charAt(0)=='\u0dbb' && temphyp.charAt(p)=='\u0dd3')
								gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF92\uFF97":"\uFF92";
							else if(temphyp.charAt(0)=='\u0da2' && temphyp.charAt(p)=='\u0dd3')
								gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF2F\uFF97":"\uFF2F";
							else if(temphyp.charAt(0)=='\u0da1' && temphyp.charAt(p)=='\u0dd3')
								gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF28\uFF97":"\uFF28";
							else if(temphyp.charAt(0)=='\u0db5' && temphyp.charAt(p)=='\u0dd3')
								gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF76\uFF97":"\uFF76";
							else if(temphyp.charAt(0)=='\u0da8' && temphyp.charAt(p)=='\u0dd3')
								gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF48\uFF97":"\uFF48";
							else if(temphyp.charAt(0)=='\u0daa' && temphyp.charAt(p)=='\u0dd3')
								gay = (temphyp.charAt(p-1)=='\uFF97')?"\uFF54\uFF97":"\uFF54";
								
							}
							
							//Special cases for letter comb on ra (halant, 0dd4, 0dd6, 0dd0, 0dd1)
							else if((temphyp.charAt(0)=='\u0dbb' && temphyp.charAt(p)=='\u0dca') || (temphyp.charAt(0)=='\u0dbb' && temphyp.charAt(p)=='\u0dd4')||
									(temphyp.charAt(0)=='\u0dbb' && temphyp.charAt(p)=='\u0dd6') || (temphyp.charAt(0)=='\u0dbb' && temphyp.charAt(p)=='\u0dd0')||
									(temphyp.charAt(0)=='\u0dbb' && temphyp.charAt(p)=='\u0dd1')){
								// 0dbb with 0dd2 or 0dd3 never reaches this branch because it is
								// listed in the two chains above. Its halant and its 0dd4, 0dd6,
								// 0dd0 and 0dd1 forms each become one glyph without checking the
								// previous character, so 0dbb 0dd4 becomes FF93.
								if(temphyp.charAt(0)=='\u0dbb' && temphyp.charAt(p)=='\u0dca')
									gay = "\uFF8E";
								else if(temphyp.charAt(0)=='\u0dbb' && temphyp.charAt(p)=='\u0dd4')
									gay = "\uFF93";
								else if(temphyp.charAt(0)=='\u0dbb' && temphyp.charAt(p)=='\u0dd6')
									gay = "\uFF94";
								else if(temphyp.charAt(0)=='\u0dbb' && temphyp.charAt(p)=='\u0dd0')
									gay = "\uFF8F";
								else if(temphyp.charAt(0)=='\u0dbb' && temphyp.charAt(p)=='\u0dd1')
									gay = "\uFF90";
							}
							
								
							//Special case for lla followed by 0dd4 or 0dd6
							else if((temphyp.charAt(0)=='\u0dc5' && temphyp.charAt(p)=='\u0dd4') || (temphyp.charAt(0)=='\u0dc5' && temphyp.charAt(p)=='\u0dd6')){
									// 0dc5 0dd4 becomes FFA2 and 0dc5 0dd6 becomes FFA3; other
									// signs on 0dc5 go to the fallback.
									if(temphyp.charAt(0)=='\u0dc5' && temphyp.charAt(p)=='\u0dd4')
										gay = "\uFFA2";
									else if(temphyp.charAt(0)=='\u0dc5' && temphyp.charAt(p)=='\u0dd6')
										gay = "\uFFA3";
							}
							
							
							else {//Break down each component and process individually
								// Fallback for every character no branch above claimed. Characters
								// other than the seven vowel signs listed here, such as
								// consonants, an unmerged halant, ZWJ, yansaya and rakaransaya,
								// are appended as they are.
								if(temphyp.charAt(p)!='\u0dd2'&&temphyp.charAt(p)!='\u0dd3'&&temphyp.charAt(p)!='\u0dcf' &&
									temphyp.charAt(p)!='\u0dd0' && temphyp.charAt(p)!='\u0dd1'&& temphyp.charAt(p)!='\u0dd4'&&temphyp.charAt(p)!='\u0dd6'){
									if(temphyp.charAt(p)!= '\u0d82' && temphyp.charAt(p)!= '\u0d83'){//Check for Binduwa and bindu2 if not pick it normall
										gay = gay + temphyp.charAt(p);
									}
									//If it is Binduwa  or bindu2 add relevent symbols
									else{
										if(temphyp.charAt(p)=='\u0d82')
												gay = gay +binduwa;
										else if(temphyp.charAt(p)=='\u0d83')
												gay = gay +bindu2;	
									}
									
								}
								//Special syambols
						else{
								// A listed vowel sign directly after a marker glyph becomes a
								// detached glyph appended after the marker: 0dd2 kisspilla, 0dd3
								// disspilla, 0dcf pilla, 0dd0 kelapilla, 0dd1 delapilla, 0dd4
								// kpapilla, 0dd6 dpapilla. The five marker groups below use the
								// same mapping.
								if(temphyp.charAt(p-1)=='\uFF97'){//After rakaransaya
									if(temphyp.charAt(p)=='\u0dd2' && temphyp.charAt(p-1)=='\uFF97')
										gay = gay + kisspilla;
									else if(temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)=='\uFF97')
										gay = gay + disspilla;
									else if(temphyp.charAt(p)=='\u0dcf' && temphyp.charAt(p-1)=='\uFF97')
										gay = gay + pilla;
									else if(temphyp.charAt(p)=='\u0dd0' && temphyp.charAt(p-1)=='\uFF97')
										gay = gay + kelapilla;
									else if(temphyp.charAt(p)=='\u0dd1' && temphyp.charAt(p-1)=='\uFF97')
										gay = gay + delapilla;
									else if(temphyp.charAt(p)=='\u0dd4')
										gay = gay + kpapilla;
									else if(temphyp.charAt(p)=='\u0dd6')
										gay = gay + dpapilla;
								}
								//After dra
								else if(temphyp.charAt(p-1)=='\uFF67'){
									// Example: the chunk FF67 0dd2 starts with the joined glyph,
									// which the fallback copies at p = 0, and 0dd2 then adds
									// kisspilla, giving FF67 FFC1.
									if(temphyp.charAt(p)=='\u0dd2' && temphyp.charAt(p-1)=='\uFF67')
										gay = gay + kisspilla;
									else if(temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)=='\uFF67')
										gay = gay + disspilla;
									else if(temphyp.charAt(p)=='\u0dcf' && temphyp.charAt(p-1)=='\uFF67')
										gay = gay + pilla;
									else if(temphyp.charAt(p)=='\u0dd0' && temphyp.charAt(p-1)=='\uFF67')
										gay = gay + kelapilla;
									else if(temphyp.charAt(p)=='\u0dd1' && temphyp.charAt(p-1)=='\uFF67')
										gay = gay + delapilla;
									else if(temphyp.charAt(p)=='\u0dd4')
										gay = gay + kpapilla;
									else if(temphyp.charAt(p)=='\u0dd6')
										gay = gay + dpapilla;
								}
								//After dnra
								else if(temphyp.charAt(p-1)=='\uFFB6'){
									if(temphyp.charAt(p)=='\u0dd2' && temphyp.charAt(p-1)=='\uFFB6')
										gay = gay + kisspilla;
									else if(temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)=='\uFFB6')
										gay = gay + disspilla;
									else if(temphyp.charAt(p)=='\u0dcf' && temphyp.charAt(p-1)=='\uFFB6')
										gay = gay + pilla;
									else if(temphyp.charAt(p)=='\u0dd0' && temphyp.charAt(p-1)=='\uFFB6')
										gay = gay + kelapilla;
									else if(temphyp.charAt(p)=='\u0dd1' && temphyp.charAt(p-1)=='\uFFB6')
										gay = gay + delapilla;
									else if(temphyp.charAt(p)=='\u0dd4')
										gay = gay + kpapilla;
									else if(temphyp.charAt(p)=='\u0dd6')
										gay = gay + dpapilla;
								}
								
								//Special for LNRa
								else if(temphyp.charAt(p-1)=='\uFFB7'){
									if(temphyp.charAt(p)=='\u0dd2' && temphyp.charAt(p-1)=='\uFFB7')
										gay = gay + kisspilla;
									else if(temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)=='\uFFB7')
										gay = gay + disspilla;
									else if(temphyp.charAt(p)=='\u0dcf' && temphyp.charAt(p-1)=='\uFFB7')
										gay = gay + pilla;
									else if(temphyp.charAt(p)=='\u0dd0' && temphyp.charAt(p-1)=='\uFFB7')
										gay = gay + kelapilla;
									else if(temphyp.charAt(p)=='\u0dd1' && temphyp.charAt(p-1)=='\uFFB7')
										gay = gay + delapilla;
									else if(temphyp.charAt(p)=='\u0dd4')
										gay = gay + kpapilla;
									else if(temphyp.charAt(p)=='\u0dd6')
										gay = gay + dpapilla;
								}
								
																
								//if after a yansaya
								else if(temphyp.charAt(p-1)=='\uFF8B'){
									// When none of the five markers comes directly before the
									// sign, the final else appends the sign unchanged, so 0d9a
									// 0dd2 comes out as 0d9a 0dd2.
									if(temphyp.charAt(p)=='\u0dd2' && temphyp.charAt(p-1)=='\uFF8B')
										gay = gay + kisspilla;
									else if(temphyp.charAt(p)=='\u0dd3' && temphyp.charAt(p-1)=='\uFF8B')
										gay = gay + disspilla;
									else if(temphyp.charAt(p)=='\u0dcf' && temphyp.charAt(p-1)=='\uFF8B')
										gay = gay + pilla;
									else if(temphyp.charAt(p)=='\u0dd0' && temphyp.charAt(p-1)=='\uFF8B')
										gay = gay + kelapilla;
									else if(temphyp.charAt(p)=='\u0dd1' && temphyp.charAt(p-1)=='\uFF8B')
										gay = gay + delapilla;
									else if(temphyp.charAt(p)=='\u0dd4' && temphyp.charAt(p-1)=='\uFF8B')//Add spu sawe for stand alone
										gay = gay + kpapilla;
									else if(temphyp.charAt(p)=='\u0dd6' && temphyp.charAt(p-1)=='\uFF8B')//Add spu uu saw for stand alone
										gay = gay + dpapilla;
									}
								
								else
									gay = gay + temphyp.charAt(p);
								}
							}
							
							//Vowel signs written with kombuva: 0dd9, 0dda 0ddb 0ddc 0ddd 0dde
							
								
							//  0dd9
							if(temphyp.charAt(p)=='\u0dd9'){
								// Example: 0d9a FF97 0dd9 builds 0d9a FF97 in the first chain,
								// then this assignment rewrites it as kombu, 0d9a, FF97. gay is
								// rebuilt from the first character, so only that character and a
								// marker directly before the sign are kept.
								if(temphyp.charAt(p-1)=='\uFF97'){
									gay = String.valueOf(kombu) + temphyp.charAt(0)+ rakaransaya;
								}
								else if(temphyp.charAt(p-1)=='\uFF8B'){
									gay = String.valueOf(kombu) + temphyp.charAt(0)+ yansaya;
								}
								else
									gay = String.valueOf(kombu) + temphyp.charAt(0);
							}
							
							//  0dda double tilde ile
							else if(temphyp.charAt(p)=='\u0dda'){
								// With a rakaransaya before the sign, the fourteen letters that
								// have a halant glyph use that glyph in place of the letter; every
								// other letter gets the plain letter, the rakaransaya and then
								// hal.
								if(temphyp.charAt(p-1)=='\uFF97'){
									//These letters use their halant glyph instead of an added hal sign
									if(temphyp.charAt(0)=='\u0db8')//ma
										gay = String.valueOf(kombu) +mmm+rakaransaya;
									else if(temphyp.charAt(0)=='\u0da0')//cha
										gay = String.valueOf(kombu) +chh+rakaransaya;
									else if(temphyp.charAt(0)=='\u0da7')//tta
										gay = String.valueOf(kombu) +ttt+rakaransaya;
									else if(temphyp.charAt(0)=='\u0dc0')//va
										gay = String.valueOf(kombu) +vvv+rakaransaya;
									else if(temphyp.charAt(0)=='\u0db6')//ba
										gay = String.valueOf(kombu) +bbb+rakaransaya;
									else if(temphyp.charAt(0)=='\u0db0')//dha
										gay = String.valueOf(kombu) +dhh+rakaransaya;
									else if(temphyp.charAt(0)=='\u0d9b')//kha
										gay = String.valueOf(kombu) +khh+rakaransaya;
									else if(temphyp.charAt(0)=='\u0d9e')//nnga
										gay = String.valueOf(kombu) +ndhh+rakaransaya;
									else if(temphyp.charAt(0)=='\u0da9')//dda
										gay = String.valueOf(kombu) +ddd+rakaransaya;
									else if(temphyp.charAt(0)=='\u0dac')//nda
										gay = String.valueOf(kombu) +dnhh+rakaransaya;
									else if(temphyp.charAt(0)=='\u0db9')//mba
										gay = String.valueOf(kombu) +mbb+rakaransaya;
									else if(temphyp.charAt(0)=='\u0dbb')//ra
										gay = String.valueOf(kombu) +rrr+rakaransaya;
									else if(temphyp.charAt(0)=='\u0da2')//ja
										gay = String.valueOf(kombu) +jjj+rakaransaya;
									else if(temphyp.charAt(0)=='\u0da1')//chha
										gay = String.valueOf(kombu) +jch+rakaransaya;
									else
										gay = String.valueOf(kombu) +temphyp.charAt(0)+rakaransaya+hal;
									
									}
								else if(temphyp.charAt(p-1)=='\uFF8B'){
									// A yansaya keeps the plain letter and always adds hal,
									// whatever the letter. With no marker, the same fourteen
									// letters again use their halant glyph and other letters get
									// letter plus hal; for example 0db8 0dda becomes kombu
									// followed by mmm.
									gay = String.valueOf(kombu) + temphyp.charAt(0)+ yansaya +hal;
								}
								else if(temphyp.charAt(0)=='\u0db8')//ma
									gay = String.valueOf(kombu) +mmm;
								else if(temphyp.charAt(0)=='\u0da0')//cha
									gay = String.valueOf(kombu) +chh;
								else if(temphyp.charAt(0)=='\u0da7')//tta
									gay = String.valueOf(kombu) +ttt;
								else if(temphyp.charAt(0)=='\u0dc0')//Va
									gay = String.valueOf(kombu) +vvv;
								else if(temphyp.charAt(0)=='\u0db6')//Ba
									gay = String.valueOf(kombu) +bbb;	
								else if(temphyp.charAt(0)=='\u0db0')//Dha
									gay = String.valueOf(kombu) +dhh;
								else if(temphyp.charAt(0)=='\u0d9b')//KHa
									gay = String.valueOf(kombu) +khh;
								else if(temphyp.charAt(0)=='\u0d9e')//nnGa
									gay = String.valueOf(kombu) +ndhh;
								else if(temphyp.charAt(0)=='\u0da9')//dda
									gay = String.valueOf(kombu) +ddd;
								else if(temphyp.charAt(0)=='\u0dac')//nda
									gay = String.valueOf(kombu) +dnhh;
								else if(temphyp.charAt(0)=='\u0db9')//mba
									gay = String.valueOf(kombu) +mbb;
								else if(temphyp.charAt(0)=='\u0dbb')//ra
									gay = String.valueOf(kombu) +rrr;
								else if(temphyp.charAt(0)=='\u0da2')//Ja
									gay = String.valueOf(kombu) +jjj;
								else if(temphyp.charAt(0)=='\u0da1')//chha
									gay = String.valueOf(kombu) +jch;
								else
									gay = String.valueOf(kombu) +temphyp.charAt(0)+hal;
								}
							//0ddb
							else if(temphyp.charAt(p)=='\u0ddb'){
								// 0ddb uses kombu2 in place of kombu and adds nothing after the
								// letter or marker.
								if(temphyp.charAt(p-1)=='\uFF97'){
									gay = String.valueOf(kombu2) + temphyp.charAt(0)+ rakaransaya;
								}
								else if(temphyp.charAt(p-1)=='\uFF8B'){
									gay = String.valueOf(kombu2) + temphyp.charAt(0)+ yansaya;
								}
								else
									gay = String.valueOf(kombu2) + temphyp.charAt(0);
							}
							
							//0ddc kombuva & pilla
							else if(temphyp.charAt(p)=='\u0ddc'){
								// 0ddc adds pilla after the letter and any marker; 0ddd below adds
								// pilla then hal.
								if(temphyp.charAt(p-1)=='\uFF97'){
									gay = String.valueOf(kombu) + temphyp.charAt(0)+ rakaransaya+pilla;
								}
								else if(temphyp.charAt(p-1)=='\uFF8B'){
									gay = String.valueOf(kombu) + temphyp.charAt(0)+ yansaya +pilla;
								}
								else
									gay = String.valueOf(kombu) + temphyp.charAt(0)+pilla;
							}
							//0ddd kombuva, pilla & hal
							else if(temphyp.charAt(p)=='\u0ddd'){
								if(temphyp.charAt(p-1)=='\uFF97'){
									gay = String.valueOf(kombu) + temphyp.charAt(0)+ rakaransaya+pilla+hal;
								}
								else if(temphyp.charAt(p-1)=='\uFF8B'){
									gay = String.valueOf(kombu) + temphyp.charAt(0)+ yansaya +pilla+hal;
								}
								else
									gay = String.valueOf(kombu) + temphyp.charAt(0)+pilla+hal;
							}
							//0dde kombuva & kitha
							else if(temphyp.charAt(p)=='\u0dde'){
								// 0dde adds kitha at the end; for example 0d9a 0dde becomes kombu,
								// 0d9a, kitha.
								if(temphyp.charAt(p-1)=='\uFF97'){
									gay = String.valueOf(kombu) + temphyp.charAt(0)+ rakaransaya+kitha;
								}
								else if(temphyp.charAt(p-1)=='\uFF8B'){
									gay = String.valueOf(kombu) + temphyp.charAt(0)+ yansaya +kitha;
								}
								else{
									gay = String.valueOf(kombu) + temphyp.charAt(0)+kitha;
								}
									
							}
								
						}
					// The chunk's result is appended once, after every position has been
					// processed, so only the final state of gay counts.
					modMeaning = modMeaning + gay;
				}
					
				
			//END OF FUNCTION FOR MULTIPLE CHARACTERS PROCESS*******************
			
			else{//Single character chunk
				// Example: a chunk holding only FF67, a lone consonant or '(' is copied as it is.
				modMeaning = modMeaning + subMeaning.get(a);
			}
		
			
				
		}
		//Remove zero width joiners
		return modMeaning.replace(String.valueOf('\u200D'), "");
	}	
}
