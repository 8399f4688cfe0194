// Stand-in for SolleRen's text justifier: the project only constructs it.
package ir.SolleRen.Justify;

public class teameightjustify {
}
