// Stand-in for ADR's stringfunctions: the one function the project calls, which trims surrounding white space.
package ADR.stringdemo;

public class stringfunctions {
    public String _trim(String text) {
        return text == null ? "" : text.trim();
    }
}
