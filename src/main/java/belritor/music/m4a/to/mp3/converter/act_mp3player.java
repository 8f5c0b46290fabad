/*
 * Declares act_mp3player as a public class with no members.
 */
package belritor.music.m4a.to.mp3.converter;

public class act_mp3player {
}
