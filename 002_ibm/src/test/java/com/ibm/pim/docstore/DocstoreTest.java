/*
 * Walks one document through the docstore. It is created at a relative path, written with content
 * and properties, read back by absolute path, copied, moved, listed through directories, audited
 * and deleted. The audit log of the original records each access and the logged-in user. After
 * delete the document object refuses reads with IllegalStateException.
 */
package com.ibm.pim.docstore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DocstoreTest
{
    @Test
    void documentsAreWrittenReadCopiedMovedAndDeletedWithTheirAuditLog() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        DocstoreManager docstore = ctx.getDocstoreManager();
        // Created without a leading slash. getPath below returns the path in that form, although
        // the lookup used one.
        Document doc = docstore.createAndPersistDocument("docs/notes/todo.txt");
        doc.setContent("buy milk");
        doc.setProperty(Document.Property.CHARSET, "UTF-8");
        doc.setProperty("owner", "admin");

        Document read = docstore.getDocument("/docs/notes/todo.txt");
        assertEquals("docs/notes/todo.txt", read.getPath());
        assertEquals("buy milk", read.getContent());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The streamed read writes the same content and counts as a read in the audit log.
        read.getContent(out);
        assertEquals("buy milk", out.toString(StandardCharsets.UTF_8));
        assertEquals("UTF-8", read.getProperty(Document.Property.CHARSET));
        assertEquals("admin", read.getProperty("owner"));
        assertTrue(read.getPropertyNames().contains("owner"));

        Document copy = read.copyTo("/docs/archive/todo.txt");
        // The copy's new content leaves the original untouched, while the owner property was
        // carried over by copyTo.
        copy.setContent(new ByteArrayInputStream("sold".getBytes(StandardCharsets.UTF_8)));
        assertEquals("buy milk", docstore.getDocument("/docs/notes/todo.txt").getContent());
        assertEquals("admin", copy.getProperty("owner"));
        // moveTo leaves nothing at the old path. The moved document keeps the content written to
        // the copy.
        Document moved = docstore.getDocument("/docs/archive/todo.txt").moveTo("/docs/archive/done.txt");
        assertNull(docstore.getDocument("/docs/archive/todo.txt"));
        assertEquals("sold", moved.getContent());

        List<String> subDirs = new ArrayList<String>();
        for (Directory dir : docstore.getDirectory("/docs").getSubDirectories()) {
            subDirs.add(dir.getPath());
        }
        // Directory paths come back absolute and ending in a slash.
        assertEquals(List.of("/docs/archive/", "/docs/notes/"), subDirs);
        assertEquals("buy milk", docstore.getDirectory("/docs/notes").getDocument("todo.txt").getContent());
        // The moved document was created through copyTo with a leading slash, so its path keeps
        // it.
        assertEquals("/docs/archive/done.txt", docstore.getDirectory("/docs/archive").getDocuments().iterator().next().getPath());

        List<DocumentAuditLog.AccessType> accesses = new ArrayList<DocumentAuditLog.AccessType>();
        // read is the same document as doc, so its log starts with the create and the write made
        // through doc.
        for (DocumentAuditLog entry : read.getAuditLog()) {
            accesses.add(entry.getAccessType());
            assertEquals("Admin", entry.getUser().getName());
        }
        // four reads of the content: getContent, getContent(out), after the copy, through the directory
        assertEquals(List.of(DocumentAuditLog.AccessType.CREATE, DocumentAuditLog.AccessType.WRITE, DocumentAuditLog.AccessType.READ,
                DocumentAuditLog.AccessType.READ, DocumentAuditLog.AccessType.READ, DocumentAuditLog.AccessType.READ), accesses);

        read.delete();
        assertNull(docstore.getDocument("docs/notes/todo.txt"));
        // Deleting the only document in notes also removes that directory.
        assertNull(docstore.getDirectory("/docs/notes"));
        assertThrows(IllegalStateException.class, read::getContent);
    }
}
