/*
 * Marker interface for applying to internships; it declares no methods.
 */
package com.cynefen.mv_.model.api.internship;

public interface InternshipApplyApi {
}
