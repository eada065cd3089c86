/*
 * Turns Chinese text into toneless lowercase pinyin through pinyin4j, for use as a sort key. One
 * shared instance holds an output format fixed in the constructor, so every call spells readings
 * the same way.
 */
package cn.callezo.broker.support.view.sort;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();
    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // With WITH_V, the vowel ü is written as the letter v.
        mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * 每个汉字换成它的（第一个）读音，小写不带声调，其他字符原样保留，如 "北京A1" 得 "beijingA1"
     */
    public String getSelling(String chs) {
        StringBuilder builder = new StringBuilder();
        for (char c : chs.toCharArray()) {
            String[] pinyin;
            try {
                // pinyin4j gives null for a character that is not a Chinese character, and several
                // readings for one that has more than one pronunciation.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The checked exception is rethrown unchecked so callers need not handle it.
                throw new IllegalStateException(e);
            }
            if (pinyin != null && pinyin.length > 0) {
                builder.append(pinyin[0]);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
