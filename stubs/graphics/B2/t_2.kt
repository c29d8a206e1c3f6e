/*
 * Stand-in for a Compose type that LayerRecord names only as the type of its unused layerScope.
 */
package B2

class t_2
