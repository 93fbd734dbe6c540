/*
 * Declares list-style add, insert, replace, remove, lookup and clear operations for a holder of
 * typed items; implementations decide bounds and duplicate handling.
 */
package listadapter;

import java.util.List;

/**
 * 功能描述: 提供list集合对数据的增删改查的公共接口等方法
 */
public interface MutableListApi<T> {

    boolean insertAll(int index, List<T> collection);

    void add(int index, T element);

    void add(T element);

    void set(int index, T element);

    void clear();

    boolean contains(T element);

    T get(int position);

    void replace(T newElement, T oldElement);

    boolean addAll(List<T> collection);

    void remove(int index);

    boolean remove(T object);

}
