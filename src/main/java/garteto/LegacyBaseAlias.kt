/*
 * Declares a subclass of BaseViewModel that adds no members of its own.
 */
package garteto

class LegacyViewModelAlias : BaseViewModel()
