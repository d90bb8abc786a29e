/*
 * Converts one character to pinyin: its offset from U+4E00 selects an entry in one of three
 * 7000-entry tables, that 9-bit number indexes the pinyin string table, and U+3007 is
 * special-cased.
 */
package app.pinyin;

public final class PinyinHelper {

	/**
	 * Low 8 bits come from values, the ninth from a flag bitset; e.g. index 10 tests flags[1] with
	 * the mask at position 2, giving 0 to 511.
	 */
	private static short lookupBit(byte[] flags, byte[] values, int index) {
		int flagsIndex = index / 8;
		int bitIndex = index % 8;
		short index2 = (short) (values[index] & 0xff);
		if ((flags[flagsIndex] & PinyinData.BIT_MASKS[bitIndex]) != 0) {
			index2 |= 0x100;
		}
		return index2;
	}

	/**
	 * 根据字符的 Unicode 偏移查出其在拼音表中的索引
	 */
	private static int charIndex(char chr) {
		int index = chr - 0x4E00;
		if (0 <= index && index < 7000) {
			return lookupBit(PinyinTableFirst.flags, PinyinTableFirst.values,
					index);
		} else if (7000 <= index && index < 14000) {
			return lookupBit(PinyinTableSecond.flags,
					PinyinTableSecond.values, index - 7000);
		} else {
			return lookupBit(PinyinTableThird.flags, PinyinTableThird.values,
					index - 14000);
		}
	}

	/**
	 * 通过 Unicode 范围判断一个字符是否为汉字．
	 */
	public static boolean isHanzi(char chr) {
		// A table value of 0 counts as not hanzi, so toPinyin returns such a character unchanged.
		return (('\u4E00' <= chr) && (chr <= '\u9FA5') && charIndex(chr) > 0)
				|| ('\u3007' == chr);
	}

	/**
	 * 返回汉字字符的拼音
	 */
	public static String toPinyin(char chr) {
		if (!isHanzi(chr)) {
			return String.valueOf(chr);
		}

		if ('\u3007' == chr) {
			return "LING";
		}

		return PinyinData.PINYIN_TABLE[charIndex(chr)];
	}
}
