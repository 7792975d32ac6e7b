/*
 * Saves and loads the drawn graph as XML. write encodes a vertex count, the vertices, an edge
 * count and the edges, in that order, with XMLEncoder, and read decodes them back in the same
 * order. Before decoding, read parses the whole file and refuses any element or attribute outside
 * fixed lists. On any failure it keeps the lists the application already holds. The getters return
 * the lists from the latest read, and null before read has been called.
 */
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLFileAssist {
	// what write() puts in a file; the decoder would create any other class and call any other method that a file names
	private static final Set<String> FILE_ELEMENTS = Set.of("java", "object", "void", "int", "double", "boolean",
			"string", "null");
	/**
	 * Each entry pairs an attribute name with its required value as name=value. For example,
	 * class="ActorEdge" is checked as class=ActorEdge.
	 */
	private static final Set<String> FILE_ATTRIBUTES = Set.of("class=java.beans.XMLDecoder", "class=ActorVertex",
			"class=ActorEdge", "class=java.awt.Point", "method=getField", "method=set", "property=point",
			"property=text", "property=marked", "property=selected", "property=weight", "property=actorVertex0",
			"property=actorVertex1");
	/**
	 * Attributes with these names pass with any value.
	 */
	private static final Set<String> FILE_NAMES_ANY_VALUE = Set.of("version", "id", "idref");

	private ArrayList<ActorVertex> actorVertexList;
	private ArrayList<ActorEdge> actorEdgeList;

	private final JGraph myApp;

	public XMLFileAssist(JGraph pApp) {
		myApp = pApp;
	}

	public ArrayList<ActorVertex> getActorVertexList() {
		return actorVertexList;
	}

	public ArrayList<ActorEdge> getActorEdgeList(){
		return actorEdgeList;
	}

	public void read(String filename) {
		XMLDecoder dec = null;

		try {
			actorVertexList = new ArrayList<>();
			actorEdgeList = new ArrayList<>();
			// The whole file is read into memory so the same bytes can first be checked and then
			// decoded.
			byte[] data = Files.readAllBytes(Path.of(filename));
			checkContent(data);
			dec = new XMLDecoder(new ByteArrayInputStream(data));

			// The counts fix how many objects follow. If the counts and objects disagree, the read
			// fails through a cast or a missing object and lands in the catch.
			int vSize = (Integer) dec.readObject();
			for (int i = 0; i < vSize; i++) {
				actorVertexList.add((ActorVertex) dec.readObject());
			}

			int eSize = (Integer) dec.readObject();
			for (int i = 0; i < eSize; i++) {
				actorEdgeList.add((ActorEdge) dec.readObject());
			}
		} catch (Exception e) {
			// Any failure, including a refused file, replaces the partly filled lists with the
			// application's current ones.
			myApp.newStatus("ERROR: Loading from disk");
			// keep the open project
			actorVertexList = myApp.getActorVertexList();
			actorEdgeList = myApp.getActorEdgeList();
		} finally {
			if (dec != null) {
				dec.close();
			}
		}

	}

	// refuses a file with other elements or attributes than write() puts in it
	private static void checkContent(byte[] data) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Refusing a DOCTYPE means the file cannot declare entities, so the check sees only plain
		// elements and attributes.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		factory.newSAXParser().parse(new ByteArrayInputStream(data), new DefaultHandler() {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
				if (!FILE_ELEMENTS.contains(qName)) {
					throw new SAXException("Not a project file");
				}
				for (int i = 0; i < attributes.getLength(); i++) {
					String name = attributes.getQName(i);
					// An attribute passes if its name takes any value or its name=value pair is
					// listed. For example, property="text" passes and property="color" is refused.
					if (!FILE_NAMES_ANY_VALUE.contains(name)
							&& !FILE_ATTRIBUTES.contains(name + "=" + attributes.getValue(i))) {
						throw new SAXException("Not a project file");
					}
				}
			}
		});
	}

	public void write(String filename, ArrayList<ActorVertex> pActorVertexList, ArrayList<ActorEdge> pActorEdgeList) {
		XMLEncoder enc = null;

		try {
			enc = new XMLEncoder(new FileOutputStream(filename));
			// Errors the encoder meets while writing objects go to this listener instead of being
			// thrown, so they show up as status messages.
			enc.setExceptionListener((Exception ex) -> myApp.newStatus("ERROR: Saving to disk"));
			enc.writeObject(pActorVertexList.size());
			for (int i = 0; i < pActorVertexList.size(); i++) {
				enc.writeObject(pActorVertexList.get(i));
			}

			enc.writeObject(pActorEdgeList.size());
			for (int i = 0; i < pActorEdgeList.size(); i++) {
				enc.writeObject(pActorEdgeList.get(i));
			}

		} catch (IOException e) {
			myApp.newStatus("ERROR: Loading from disk. Maybe a version conflict. File format changed in v2021 and in v2025");
		} finally {
			// Closing completes the XML document and closes the file stream, and the file is
			// finished only after this.
			if (enc != null) {
				enc.close();
			}
		}
	}
}
