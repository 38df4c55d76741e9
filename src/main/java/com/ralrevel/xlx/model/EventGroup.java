/*
 * Declares an empty class that holds no state and no behavior.
 */
package com.ralrevel.xlx.model;

public class EventGroup {

}
