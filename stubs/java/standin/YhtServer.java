/*
 * Stand-in (see Core): the account and message servers (yht logins, PUL.* requests, messages, subscriptions, push) from messages.txt.
 */
package standin;

public class YhtServer extends Part
{
}
