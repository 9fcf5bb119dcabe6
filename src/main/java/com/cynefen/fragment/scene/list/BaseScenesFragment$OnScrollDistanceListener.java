/*
 * Marker interface with no methods; the fragment keeps an attached activity that implements it.
 */
package com.cynefen.fragment.scene.list;

public interface BaseScenesFragment$OnScrollDistanceListener {
}
