/*
 * Copies a slice of a list into a new ArrayList after checking the indices, so the result no
 * longer depends on the source list. A null list or bad range throws before any copying happens.
 */
package com.talvirio.pinyin.resources;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    
    /**
     * 获取列表的子列表副本，索引无效时抛出异常
     * @param originalList 原始列表
     * @param fromIndex 起始索引（包含）
     * @param toIndex 结束索引（不包含）
     * @return 子列表的副本
     */
    public static <T> List<T> safeSubList(List<T> originalList, int fromIndex, int toIndex) {
        if (originalList == null) {
            throw new IllegalArgumentException("List cannot be null");
        }
        
        int size = originalList.size();
        
        // 检查索引有效性
        if (fromIndex < 0 || toIndex > size || fromIndex > toIndex) {
            throw new IndexOutOfBoundsException("Invalid indices: fromIndex=" + fromIndex + ", toIndex=" + toIndex);
        }
        
        // 使用新的ArrayList包装子列表，避免ConcurrentModificationException
        return new ArrayList<>(originalList.subList(fromIndex, toIndex));
    }
}
