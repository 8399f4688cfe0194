// Stand-in for the MaterialColors constants library: the project only constructs it.
package com.tchart.materialcolors;

/**
 * Holds no colour constants here, unlike the library's class, which defines the Material palette
 * values.
 */
public class MaterialColors {
}
