/*
 * Keeps items in a backing array that starts with 16 slots and doubles when full; slots from size
 * on are kept null.
 */
package com.belvalix.utils;

import java.util.Arrays;

/**
 * A growable ordered list. size is a public field, read directly by its users.
 */
public class Array<T> {

    public int size;
    private Object[] items = new Object[16];

    public void add(T value) {
        if (size == items.length)
            items = Arrays.copyOf(items, size * 2);
        items[size++] = value;
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        // A negative index still throws, from the array access, as an
        // ArrayIndexOutOfBoundsException.
        if (index >= size)
            throw new IndexOutOfBoundsException("index " + index + " >= size " + size);
        return (T) items[index];
    }

    public T removeIndex(int index) {
        T value = get(index);
        size--;
        // Shifts later items down one: removing index 1 of 4 copies items 2 and 3 into slots 1 and
        // 2, then nulls slot 3 so it holds no stale reference.
        System.arraycopy(items, index + 1, items, index, size - index);
        items[size] = null;
        return value;
    }

    public void clear() {
        Arrays.fill(items, 0, size, null);
        size = 0;
    }
}
