/*
 * Stand-in (see Core): the quote server's lists and look-ups (A+H pairs, stock search, indicators,
 * ranking and sector grids, zones, quote files) from market.txt.
 */
package standin;

public class HqListServer extends Part
{
}
