/*
 * Shared singleton that turns Chinese text into lowercase, toneless pinyin with pinyin4j, using
 * one output format.
 */
package com.dranevo.taxi.client.Util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转小写拼音，不带声调，词按词典读音；其他字符原样保留
 */
public class Cn2Spell {
	private static Cn2Spell instance;
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private Cn2Spell() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so 绿 becomes lv.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized Cn2Spell getInstance() {
		if (instance == null) {
			instance = new Cn2Spell();
		}
		return instance;
	}

	/**
	 * Words in pinyin4j's dictionary take their reading there, such as 重庆 chongqing.
	 */
	public synchronized String onCn2Spell(String chinese) {
		try {
			// The empty separator joins the syllables, so 北京 gives beijing; the final true keeps
			// characters with no pinyin, such as digits, unchanged.
			return PinyinHelper.toHanYuPinyinString(chinese, format, "", true);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// On a format error the input is returned unconverted.
			return chinese;
		}
	}
}
