package com.json.simple;

import java.io.IOException;
import java.io.Writer;

public interface JSONStreamAware{
	/** Writes this object as JSON text to the given writer.
	 * @param out
	 */
	void writeJSONString(Writer out) throws IOException;
}
