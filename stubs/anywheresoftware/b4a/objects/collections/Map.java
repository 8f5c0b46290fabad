// Stand-in for the B4A core library: the type of the designer's property map.
package anywheresoftware.b4a.objects.collections;

public class Map {
}
