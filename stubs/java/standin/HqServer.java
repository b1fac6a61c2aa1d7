/*
 * Stand-in (see Core): the quote server (the watchlist, the stock detail: quote, order book, ticks) from market.txt.
 */
package standin;

public class HqServer extends Part
{
}
