/*
 * Checks that CityPinyinComparator and PinyinComparator put the same seven place names in one
 * order. It also checks that CharacterParser turns Chinese into lowercase pinyin while keeping
 * other characters as they are.
 */
package cn.callezo.broker.support.view.sort;

import static org.junit.Assert.assertEquals;

import cn.callezo.broker.model.SelectAddressInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PinyinComparatorTest {

    @Test
    public void placesSortByInitialThenByPinyinWithOthersLast() {
        assertEquals("xianggang2b", CharacterParser.getInstance().getSelling("香港2b"));
        // Each entry carries a name and an initial. 成都 gets the character 成 as its initial and 1号城
        // gets a digit, to cover initials that are not Latin letters.
        String json = "[" + String.join(",", info("上海", "s"), info("北京", "b"), info("1号城", "1"),
                info("广州", "g"), info("北海", "b"), info("澳门", "a"), info("成都", "成")) + "]";
        List<SelectAddressInfo.City> cities = new Gson().fromJson(json,
                new TypeToken<List<SelectAddressInfo.City>>() {
                }.getType());
        Collections.sort(cities, new CityPinyinComparator());
        // The same JSON is parsed a second time as Bringto items, so both comparators are judged
        // on identical input.
        List<SelectAddressInfo.Bringto> countries = new Gson().fromJson(json,
                new TypeToken<List<SelectAddressInfo.Bringto>>() {
                }.getType());
        Collections.sort(countries, new PinyinComparator());
        // The initials a, b, c, g, s set the order. The two b names tie and fall back to pinyin,
        // beihai before beijing. The digit initial goes last.
        List<String> expected = Arrays.asList("澳门", "北海", "北京", "成都", "广州", "上海", "1号城");
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i), cities.get(i).getInfo().getCn());
            assertEquals(expected.get(i), countries.get(i).getInfo().getCn());
        }
    }

    private static String info(String name, String initial) {
        return "{\"info\":{\"cn\":\"" + name + "\",\"initial\":\"" + initial + "\"}}";
    }
}
