/*
 * Stand-in (see Core): the trade server (logins, orders, holdings, funds, transfers, margin) from account.txt.
 */
package standin;

public class JyServer extends Part
{
}
