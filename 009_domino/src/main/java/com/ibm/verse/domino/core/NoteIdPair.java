/*
 * Holds a note id and its UNID together as an immutable pair.
 */
package com.ibm.verse.domino.core;

public class NoteIdPair
{
	public final int noteId;
	public final String unid;

	public NoteIdPair(int noteId, String unid)
	{
		this.noteId = noteId;
		this.unid = unid;
	}
}
