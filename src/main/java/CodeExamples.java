/**
 * Supplies four ready-made example programs as Java source text. Each starts with a header telling
 * the user that g is the graph, which model classes exist and that print and println write text
 * output. Every example defines run(); the last two add a helper for a depth-first or
 * breadth-first traversal from the first vertex.
 */
public class CodeExamples {
    /**
     * get code example
     * @return code example
     */
    public static String getEx1(){	
        String s = "";
        s += "/**\n";
        s += " * use g to get the graph\n";
        s += " * use Graph, Vertex, Edge, List, Queue\n";
        s += " * use print() and println() for text output\n";
        s += " */\n\n";
        s += "public void run() {\n";
        s += "  // new vertices\n";
        // Creates vertices named V0 to V4; the random ids below are drawn from 0 to 4, so
        // getVertex finds a vertex created here.
        s += "  for (int i=0; i<5; i++) {\n";
        s += "    g.addVertex(new Vertex(\"V\"+i));\n";
        s += "  }\n";
        s += "  // new edges\n";
        s += "  for (int i=0; i<5; i++) {\n";
        s += "    int r1 = (int)(Math.random()*5);\n";
        s += "    int r2 = (int)(Math.random()*5);\n";
        // The edge weight is the loop counter, so the five edges get weights 0 to 4; random pairs
        // can repeat.
        s += "    g.addEdge(new Edge(g.getVertex(\"V\"+r1), g.getVertex(\"V\"+r2), i));\n";
        s += "  }\n";
        s += "}";
        return s;
    }
    
    /**
     * get code example
     * @return code example
     */
    public static String getEx2(){
        String s = "";
        s += "/**\n";
        s += " * use g to get the graph\n";
        s += " * use Graph, Vertex, Edge, List, Queue\n";
        s += " * use print() and println() for text output\n";
        s += " */\n\n";
        s += "public void run() {\n";
        s += "  List<Vertex> v = g.getVertices();\n";
        s += "  List<Edge> e = g.getEdges();\n";
        s += "  v.toFirst();\n";
        s += "  int x = 0;\n";
        s += "  while (v.hasAccess()) {\n";
        // Counter x is even for the first, third, fifth item and so on, so five vertices get three
        // marks; x is reset before the edge pass.
        s += "    if (x%2 == 0) {\n";
        s += "      v.getContent().setMark(true);\n";
        s += "    }\n";
        s += "    v.next();\n";
        s += "    x++;\n";
        s += "  }\n";
        s += "  x = 0;\n";
        s += "  e.toFirst();\n";
        s += "  while (e.hasAccess()) {\n";
        s += "    if (x%2 == 0) {\n";
        s += "      e.getContent().setMark(true);\n";
        s += "    }\n";
        s += "    e.next();\n";
        s += "    x++;\n";
        s += "  }\n";
        s += "}";
        return s;
    }
    
    /**
     * get code example
     * @return code example
     */
    public static String getEx3(){
        String s = "";
        s += "/**\n";
        s += " * use g to get the graph\n";
        s += " * use Graph, Vertex, Edge, List, Queue\n";
        s += " * use print() and println() for text output\n";
        s += " */\n\n";
        s += "public void run() {\n";
        s += "  List<Vertex> l = g.getVertices();\n";
        // The traversal starts only when there is at least one vertex, and it starts from the
        // first one in the list.
        s += "  if (!l.isEmpty()) {\n";
        s += "    l.toFirst();\n";
        s += "    tiefenTraversierung(l.getContent());\n";
        s += "  }\n";
        s += "}\n";
        s += "public void tiefenTraversierung(Vertex start) {\n";
        s += "  // Aktueller Knoten\n";
        s += "  println(start.getID());\n";
        // Marking on entry stops the recursion from revisiting a vertex; marks are not cleared
        // beforehand, so vertices already marked before the run are skipped.
        s += "  start.setMark(true);\n";
        s += "  // Nachbarknoten in eine Liste speichern\n";
        s += "  List<Vertex> nachbarn = g.getNeighbours(start);\n";
        s += "  nachbarn.toFirst();\n";
        s += "  while (nachbarn.hasAccess()) {\n";
        s += "    if (nachbarn.getContent().isMarked() == false) {\n";
        s += "      tiefenTraversierung(nachbarn.getContent());\n";
        s += "    }\n";
        s += "    nachbarn.next();\n";
        s += "  }\n";
        s += "}\n";
        return s;
    }
    
    /**
     * get code example
     * @return code example
     */
    public static String getEx4(){
        String s = "";
        s += "/**\n";
        s += " * use g to get the graph\n";
        s += " * use Graph, Vertex, Edge, List, Queue\n";
        s += " * use print() and println() for text output\n";
        s += " */\n\n";
        s += "public void run() {\n";
        s += "  List<Vertex> l = g.getVertices();\n";
        s += "  if (!l.isEmpty()) {\n";
        s += "    l.toFirst();\n";
        s += "    breitenTraversierung(l.getContent());\n";
        s += "  }\n";
        s += "}\n";
        s += "public void breitenTraversierung(Vertex start) {\n";
        // Unlike the depth-first example, this clears all vertex marks first, so marks left by
        // earlier runs do not hide vertices.
        s += "  g.setAllVertexMarks(false);\n";
        s += "  // Aktueller Knoten\n";
        s += "  println(start.getID());\n";
        s += "  start.setMark(true);\n";
        s += "  // Queue zur Abarbeitung\n";
        s += "  Queue<Vertex> q = new Queue<Vertex>();\n";
        s += "  q.enqueue(start);\n";
        s += "  while (!q.isEmpty()) {\n";
        s += "    // Nachbarn vom ersten Queue-Knoten zuerst\n";
        s += "    List<Vertex> nbList = g.getNeighbours(q.front());\n";
        s += "    q.dequeue();\n";
        s += "    nbList.toFirst();\n";
        s += "    while (nbList.hasAccess()) {\n";
        s += "      Vertex tmp = nbList.getContent();\n";
        s += "      if (!tmp.isMarked()) {\n";
        s += "        println(tmp.getID());\n";
        // A vertex is marked when enqueued, not when dequeued, so it enters the queue at most
        // once. Example: start A with neighbours B and C, and C linked to D, prints A, B, C, D.
        s += "        tmp.setMark(true);\n";
        s += "        q.enqueue(tmp);\n";
        s += "      }\n";
        s += "      nbList.next();\n";
        s += "    }\n";
        s += "  }\n";
        s += "}\n";
        return s;
    }
    
}
