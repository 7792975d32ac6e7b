/**
 * Builds the text for the about dialog as one string: a title, a German note that the classes
 * Graph, Vertex, Edge, List and Queue come from the materials for the central NRW school-leaving
 * exams in computer science, and a credit line. After that come the German header comments of
 * those five classes, reproduced word for word as plain text. A new string is assembled by
 * repeated concatenation on every call, and nothing is cached.
 */
public class AboutText {
    /**
     * returns the text for the "about"- dialog
     * @return the text
     */
    public static String getText(){
        // Starts with the program title followed by one blank line, so the note below begins on
        // the third line of the dialog.
        String s = "Graphical Graph Designer\n\n";
        // The note says, in German, that the five model classes are taken from the state exam
        // materials; its two closing newlines leave a blank line before the credit.
        s += "Es werden die Klassen Graph, Vertex, Edge, List und Queue\n"
          + "aus den Materialien zu den zentralen NRW-Abiturpruefungen\n"
          + "im Fach Informatik ab 2018 verwendet.\n\n";
        // The credit line has no trailing newline; the three newlines added next end it and leave
        // two empty lines before the first header block.
        s += "Umsetzung und Programmierung: Erika Beispiel. Musterschule Beispielstadt.";
        s += "\n";
        s += "\n";
        s += "\n";
        // Header block for Graph, kept as literal comment text with its own line breaks; it ends
        // with the closing marker and no newline, so the next statement has to add one.
        s += "/**\n"
        + " * <p>\n"
        + " * Materialien zu den zentralen NRW-Abiturpruefungen im Fach Informatik ab 2018\n"
        + " * </p>\n"
        + " * <p>\n"
        + " * Klasse Graph\n"
        + " * </p>\n"
        + " * <p>\n"
        + " * Die Klasse Graph stellt einen ungerichteten, kantengewichteten Graphen dar. Es koennen \n"
        + " * Knoten- und Kantenobjekte hinzugefuegt und entfernt, flache Kopien der Knoten- und Kantenlisten \n"
        + " * des Graphen angefragt und Markierungen von Knoten und Kanten gesetzt und ueberprueft werden.\n"
        + " * Des Weiteren kann eine Liste der Nachbarn eines bestimmten Knoten, eine Liste der inzidenten \n"
        + " * Kanten eines bestimmten Knoten und die Kante von einem bestimmten Knoten zu einem \n"
        + " * anderen bestimmten Knoten angefragt werden. Abgesehen davon kann abgefragt werden, welches \n"
        + " * Knotenobjekt zu einer bestimmten ID gehoert und ob der Graph leer ist.\n"
        + " * </p>\n"
        + " * \n"
        + " * @author Qualitaets- und UnterstuetzungsAgentur - Landesinstitut fuer Schule\n"
        + " * @version Oktober 2015\n"
        + " */";
        // Separates the Graph block from the Vertex block; without it the Vertex block would start
        // on the same line as the closing marker.
        s += "\n";
        s += "/**\n"
        + " * <p>\n"
        + " * Materialien zu den zentralen NRW-Abiturpruefungen im Fach Informatik ab 2018\n"
        + " * </p>\n"
        + " * <p>\n"
        + " * Klasse Vertex\n"
        + " * </p>\n"
        + " * <p>\n"
        + " * Die Klasse Vertex stellt einen einzelnen Knoten eines Graphen dar. Jedes Objekt \n"
        + " * dieser Klasse verfuegt ueber eine im Graphen eindeutige ID als String und kann diese \n"
        + " * ID zurueckliefern. Darueber hinaus kann eine Markierung gesetzt und abgefragt werden.\n"
        + " * </p>\n"
        + " * \n"
        + " * @author Qualitaets- und UnterstuetzungsAgentur - Landesinstitut fuer Schule\n"
        + " * @version Oktober 2015\n"
        + " */";
        // Same separator, this time between the Vertex and Edge blocks.
        s += "\n";
        s += "/**\n"
        + " * <p>\n"
        + " * Materialien zu den zentralen NRW-Abiturpruefungen im Fach Informatik ab 2018\n"
        + " * </p>\n"
        + " * <p>\n"
        + " * Klasse Edge\n"
        + " * </p>\n"
        + " * <p>\n"
        + " * Die Klasse Edge stellt eine einzelne, ungerichtete Kante eines Graphen dar. \n"
        + " * Beim Erstellen werden die beiden durch sie zu verbindenden Knotenobjekte und eine \n"
        + " * Gewichtung als double uebergeben. Beide Knotenobjekte koennen abgefragt werden. \n"
        + " * Des Weiteren koennen die Gewichtung und eine Markierung gesetzt und abgefragt werden.\n"
        + " * </p>\n"
        + " * \n"
        + " * @author Qualitaets- und UnterstuetzungsAgentur - Landesinstitut fuer Schule\n"
        + " * @version Oktober 2015\n"
        + " */";
        // Here the separating newline is part of the same concatenation as the List block instead
        // of a separate statement; the resulting text is the same.
        s += "\n"
        + "/**\n"
        + " * <p>\n"
        + " * Materialien zu den zentralen NRW-Abiturpruefungen im Fach Informatik ab 2018\n"
        + " * </p>\n"
        + " * <p>\n"
        + " * Generische Klasse List<ContentType>\n"
        + " * </p>\n"
        + " * <p>\n"
        + " * Objekt der generischen Klasse List verwalten beliebig viele linear\n"
        + " * angeordnete Objekte vom Typ ContentType. Auf hoechstens ein Listenobjekt,\n"
        + " * aktuellesObjekt genannt, kann jeweils zugegriffen werden.<br />\n"
        + " * Wenn eine Liste leer ist, vollstaendig durchlaufen wurde oder das aktuelle\n"
        + " * Objekt am Ende der Liste geloescht wurde, gibt es kein aktuelles Objekt.<br />\n"
        + " * Das erste oder das letzte Objekt einer Liste koennen durch einen Auftrag zum\n"
        + " * aktuellen Objekt gemacht werden. Ausserdem kann das dem aktuellen Objekt\n"
        + " * folgende Listenobjekt zum neuen aktuellen Objekt werden. <br />\n"
        + " * Das aktuelle Objekt kann gelesen, veraendert oder geloescht werden. Ausserdem\n"
        + " * kann vor dem aktuellen Objekt ein Listenobjekt eingefuegt werden.\n"
        + " * </p>\n"
        + " * \n"
        + " * @author Qualitaets- und UnterstuetzungsAgentur - Landesinstitut fuer Schule\n"
        + " * @version Generisch_06 2015-10-25\n"
        + " */";
        // The Queue block is appended last and ends with the closing marker, so the returned text
        // has no final newline.
        s += "\n"
        + "/**\n"
        + " * <p>\n"
        + " * Materialien zu den zentralen NRW-Abiturpruefungen im Fach Informatik ab 2018\n"
        + " * </p>\n"
        + " * <p>\n"
        + " * Generische Klasse Queue<ContentType>\n"
        + " * </p>\n"
        + " * <p>\n"
        + " * Objekte der generischen Klasse Queue (Warteschlange) verwalten beliebige\n"
        + " * Objekte vom Typ ContentType nach dem First-In-First-Out-Prinzip, d.h., das\n"
        + " * zuerst abgelegte Objekt wird als erstes wieder entnommen. Alle Methoden haben\n"
        + " * eine konstante Laufzeit, unabhaengig von der Anzahl der verwalteten Objekte.\n"
        + " * </p>\n"
        + " * \n"
        + " * @author Qualitaets- und UnterstuetzungsAgentur - Landesinstitut fuer Schule\n"
        + " * @version Generisch_02 2014-02-21\n"
        + " */";
        return s;
    }
}
