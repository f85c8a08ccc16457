// Stand-in for the Basic-for-Android runtime: what every activity module implements.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
