/*
 * Subtype of ObjectProvider with no extra methods; it is the type that DoubleCheck.wrap and
 * SingleCheck.wrap accept.
 */
package di.provider;

import inject.ObjectProvider;

public interface Provider extends ObjectProvider {
}
