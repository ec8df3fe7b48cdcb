package com.peltetro.cvmbeans;

import java.util.ArrayList;

/**
 * <p>Description: marks a place in the assembled CVM for the debugger.
 * The assembler makes one tag for each <code>.debug classID, objectID, text</code> line.
 * The address is that of the next emitted word. An objectID of -1 marks code shared by the class.</p>
 * <p>The tags of the last successful assembly are kept in a static registry, in address order.</p>
 */
public class DebugTag {

	private static DebugTag[] registry = new DebugTag[0];

	private int classID;
	private int objectID;
	private String text;
	private int address;

	DebugTag(int classID, int objectID, String text, int address) {
		this.classID = classID;
		this.objectID = objectID;
		this.text = text;
		this.address = address;
	}

	/**
	 * Replace the registry. Called by the assembler after a successful assembly.
	 * @param tags The new tags in address order.
	 */
	static void setRegistry(DebugTag[] tags) {
		registry = tags;
	}

	/**
	 * Find the tags of a bean: its own ones and those of its class, in address order.
	 * @param b The bean.
	 * @return The tags, never null.
	 */
	public static DebugTag[] FindBean(CvmBean b) {
		int id = b.getID();
		int obj = b.getObjID();
		DebugTag[] all = registry;
		ArrayList found = new ArrayList();
		for (int i = 0; i < all.length; i++) {
			if (all[i].classID == id && (all[i].objectID == obj || all[i].objectID == -1)) {
				found.add(all[i]);
			}
		}
		return (DebugTag[]) found.toArray(new DebugTag[found.size()]);
	}

	/**
	 * Find the tag with the greatest address not above pc. Of several tags at one address the
	 * last one emitted is returned.
	 * @param pc The program address.
	 * @return The tag, or null if pc precedes all tags.
	 */
	public static DebugTag FindClosest(int pc) {
		DebugTag[] all = registry;
		for (int i = all.length - 1; i >= 0; i--) {
			if (all[i].address <= pc) {
				return all[i];
			}
		}
		return null;
	}

	/**
	 * Find the tag at exactly this address, the same one FindClosest returns.
	 * @param pc The program address.
	 * @return The tag, or null if there is none at pc.
	 */
	public static DebugTag FindExact(int pc) {
		DebugTag tag = FindClosest(pc);
		return tag != null && tag.address == pc ? tag : null;
	}

	public int getClassID() {
		return classID;
	}

	public int getObjectID() {
		return objectID;
	}

	public int getAddress() {
		return address;
	}

	public String getText() {
		return text;
	}

	/**
	 * The text is the row shown in the debug list.
	 */
	public String toString() {
		return text;
	}
}
