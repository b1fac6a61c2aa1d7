/*
 * Stand-in (see Core): the option and futures trade servers from account.txt.
 */
package standin;

public class QqServer extends Part
{
}
