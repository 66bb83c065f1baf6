// Stand-in for the B4J runtime's Map, written from the project's callers only: a wrapper of a
// map that keeps its insertion order.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
    public void Initialize() {
        setObject(new LinkedHashMap<Object, Object>());
    }

    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    public boolean ContainsKey(Object key) {
        return getObject().containsKey(key);
    }

    public Object Remove(Object key) {
        return getObject().remove(key);
    }

    public void Clear() {
        getObject().clear();
    }

    public int getSize() {
        return getObject().size();
    }

    public Object GetKeyAt(int index) {
        return new ArrayList<Object>(getObject().keySet()).get(index);
    }

    public Object GetValueAt(int index) {
        return new ArrayList<Object>(getObject().values()).get(index);
    }

    public BA.IterableList Keys() {
        List l = new List();
        l.setObject(new ArrayList<Object>(getObject().keySet()));
        return l;
    }

    public BA.IterableList Values() {
        List l = new List();
        l.setObject(new ArrayList<Object>(getObject().values()));
        return l;
    }
}
