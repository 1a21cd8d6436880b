/*
 * Declares an empty class with no fields or methods.
 */
package sysalor.com.alumniapp.model;

public class TestModel {
}
