// Stand-in for the B4A core library: a list of items.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

public class List {
    public final ArrayList<Object> items = new ArrayList<>();

    public void Add(Object item) {
        items.add(item);
    }
}
