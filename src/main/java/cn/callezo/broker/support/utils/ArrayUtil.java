package cn.callezo.broker.support.utils;

import java.security.InvalidParameterException;
import java.util.List;

/**
* @className:ArrayUtil
* @classDescription:列表辅助工具类
* 
*/
public class ArrayUtil {
	/**
	 * @param length
	 *            数组的长度,可以通过字符串、lsit等.length获取.
	 * @param index
	 *            当前索引
	 * @return 如果索引处于[0,length)的合理区间，则返回false，如果小于0或者不小于length则返回true
	 *         这是一个普适方法，适用于所有列表类对象
	 */
	public static boolean isOutOfBounds(int length, int index) {
		// Valid range is [0, length): length 3 accepts 0..2 and flags -1 and 3; length 0 flags
		// every index.
		return index < 0 || index >= length;
	}

	/**
	 * @param lists
	 *            列表对象
	 * @param index
	 *            当前索引
	 * @return 如果索引处于[0,length)的合理区间，则返回false，如果小于0或者不小于length则返回true
	 * @throws InvalidParameterException
	 *             list为null将抛出该异常
	 */
	public static <T> boolean isOutOfBounds(List<T> lists, int index) {
		// A null list throws instead of counting as out of bounds.
		if (lists == null) {
			throw new InvalidParameterException("list is null");
		}
		return isOutOfBounds(lists.size(), index);
	}
}
