/*
 * Sorts in two steps: first an A–Z bucket taken from the pinyin of the initial, then the full
 * pinyin of the Chinese name. compareInfo is shared with the city comparator.
 */
package cn.callezo.broker.support.view.sort;

import java.util.Comparator;

import cn.callezo.broker.model.SelectAddressInfo;

/**
 * 国家/地区按首字母排序（首字母取自 initial 的拼音，不是字母的归 "#" 排最后），
 * 同一字母内按中文名的拼音排序
 */
public class PinyinComparator implements Comparator<SelectAddressInfo.Bringto> {

    @Override
    public int compare(SelectAddressInfo.Bringto o1, SelectAddressInfo.Bringto o2) {
        return compareInfo(o1.getInfo(), o2.getInfo());
    }

    static int compareInfo(SelectAddressInfo.Info o1, SelectAddressInfo.Info o2) {
        String letter1 = sortLetter(o1);
        String letter2 = sortLetter(o2);
        // Two "#" entries count as the same letter and fall through to the name comparison below.
        if (!letter1.equals(letter2)) {
            if (letter1.equals("#")) {
                return 1;
            }
            if (letter2.equals("#")) {
                return -1;
            }
            return letter1.compareTo(letter2);
        }
        CharacterParser parser = CharacterParser.getInstance();
        // String.compareTo is ordinal and case-sensitive, so Latin letters kept by getSelling sort
        // by character code.
        return parser.getSelling(o1.getCn()).compareTo(parser.getSelling(o2.getCn()));
    }

    private static String sortLetter(SelectAddressInfo.Info info) {
        // Example: an initial of "北" gives "bei", then "B"; an empty initial throws from
        // substring.
        String letter = CharacterParser.getInstance().getSelling(info.getInitial()).substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }
}
