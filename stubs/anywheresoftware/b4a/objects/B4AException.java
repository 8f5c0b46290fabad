// Stand-in for the B4A core library: the type of an application error.
package anywheresoftware.b4a.objects;

public class B4AException {
}
