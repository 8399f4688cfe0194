// Stand-in for the B4A runtime's ObjectWrapper: a B4A type that wraps one Android object.
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
    T getObject();

    void setObject(T object);
}
