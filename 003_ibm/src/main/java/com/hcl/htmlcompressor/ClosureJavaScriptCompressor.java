package com.hcl.htmlcompressor;

import java.util.Collections;

import com.google.javascript.jscomp.CompilationLevel;
import com.google.javascript.jscomp.CompilerOptions;
import com.google.javascript.jscomp.Result;
import com.google.javascript.jscomp.SourceFile;
import com.googlecode.htmlcompressor.compressor.Compressor;

/**
 * JavaScript compressor for HtmlCompressor (inline scripts) and for the bootstrap script, on the
 * Closure Compiler. Script that does not compile is given back unchanged.
 */
public class ClosureJavaScriptCompressor implements Compressor {

	/**
	 * Applied fresh to new options on every compress call.
	 */
	private final CompilationLevel compilationLevel;

	public ClosureJavaScriptCompressor(CompilationLevel compilationLevel) {
		this.compilationLevel = compilationLevel;
	}

	@Override
	public String compress(String source) {
		// A new compiler per call, so nothing is shared between calls.
		com.google.javascript.jscomp.Compiler compiler = new com.google.javascript.jscomp.Compiler();
		CompilerOptions options = new CompilerOptions();
		compilationLevel.setOptionsForCompilationLevel(options);
		// No externs are given. The script is compiled alone under the name inline.js.
		Result result = compiler.compile(Collections.<SourceFile>emptyList(),
				Collections.singletonList(SourceFile.fromCode("inline.js", source)), options);
		// On failure the input is returned untouched so the page keeps working script.
		return result.success ? compiler.toSource() : source;
	}
}
