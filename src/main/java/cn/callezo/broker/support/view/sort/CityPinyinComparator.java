/*
 * Orders cities by the same letter-then-pinyin rule as countries, by passing their Info to
 * PinyinComparator.compareInfo.
 */
package cn.callezo.broker.support.view.sort;

import java.util.Comparator;

import cn.callezo.broker.model.SelectAddressInfo;

/**
 * 城市排序，规则同 PinyinComparator
 */
public class CityPinyinComparator implements Comparator<SelectAddressInfo.City> {

    @Override
    public int compare(SelectAddressInfo.City o1, SelectAddressInfo.City o2) {
        return PinyinComparator.compareInfo(o1.getInfo(), o2.getInfo());
    }
}
