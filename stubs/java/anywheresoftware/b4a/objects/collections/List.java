// Stand-in for the B4J runtime's List, written from the project's callers only: a wrapper of a
// java.util.List.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public void AddAll(List list) {
        getObject().addAll(list.getObject());
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public void Set(int index, Object item) {
        getObject().set(index, item);
    }

    public void InsertAt(int index, Object item) {
        getObject().add(index, item);
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    public int IndexOf(Object item) {
        return getObject().indexOf(item);
    }

    public void Clear() {
        getObject().clear();
    }

    public int getSize() {
        return getObject().size();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void Sort(boolean ascending) {
        Collections.sort((java.util.List) getObject());
        if (!ascending) Collections.reverse(getObject());
    }
}
