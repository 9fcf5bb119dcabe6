/*
 * An empty class: it declares no fields, methods or state.
 */
package com.cynefen.dto;

public class MyScene {

}
