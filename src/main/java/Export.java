import java.util.ArrayList;

public class Export{

    // ------------------------------------------------------------------
    // METHOD: generateJavaClass
    // ------------------------------------------------------------------
    public static String generateJavaClass(ArrayList<ActorVertex> vL, ArrayList<ActorEdge> eL) {
        try {

            String s = "";
            s += "/**\n";
            s += " * Graph kann importiert werden mit:\n";
            s += " *\n";
            s += " * Graph g = ExportedGraph.importGraph();\n";
            s += " */\n";
            s += "\n";

            s += "public class ExportedGraph {\n";
            s += "\tpublic static Graph importGraph() {\n";
            s += generateText(vL,eL);
            s += "\t\treturn g;\n";
            s += "\t}\n";
            s += "}";

            return s;

        } catch (Exception statusEx) {
            return null;
        }
    }
    
    // ------------------------------------------------------------------
    // METHOD: generateText
    // ------------------------------------------------------------------
    public static String generateText(ArrayList<ActorVertex> vL, ArrayList<ActorEdge> eL) {
        try {
            ActorVertex v1, v2;
            String s = "";

            s += "\t\tGraph g = new Graph();\n";

            for (int i = 0; i < vL.size(); i++) {
                s += "\t\tVertex v" + (i + 1) + " = new Vertex(\"" + vL.get(i).getText().replace("\\", "\\\\")
                        .replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + "\");\n";
                s += "\t\tv" + (i + 1) + ".setMark(" + vL.get(i).isMarked() + ");\n";
                s += "\t\tg.addVertex(v" + (i + 1) + ");\n";
            }
            
            for (int i = 0; i < eL.size(); i++) {
                ActorEdge ae = eL.get(i);
                v1 = ae.getActorVertices()[0];
                v2 = ae.getActorVertices()[1];
                s += "\t\tEdge e" + (i + 1) + " = new Edge(v" + (vL.indexOf(v1)+1) + 
                        ",v" + (vL.indexOf(v2)+1) +
                        "," + ae.getWeight() + ");\n";
                s += "\t\te" + (i + 1) + ".setMark(" + eL.get(i).isMarked() + ");\n";
                s += "\t\tg.addEdge(e" + (i + 1) + ");\n";
            }

            return s;

        } catch (Exception statusEx) {
            return null;
        }
    }
}
