/*
 * Declares httputils2service as a public class with no members.
 */
package belritor.music.m4a.to.mp3.converter;

public class httputils2service {
}
