/*
 * Reads and posts a score table over HTTP. getHighScores fetches one response line of name:score
 * entries and turns it into HighScore objects, giving an empty array when the request or the
 * parsing fails. submitHighScore sends one name and score as a form body and reports only whether
 * the exchange finished without an exception. The two methods share nothing but the constant keys
 * and addresses.
 */
package cz.velnetro.app.microbe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class HighScore {
    public String mPlayerName;
    public int mPlayerScore;

    public HighScore(String pPlayerName, int pPlayerScore) {
    	this.mPlayerName = pPlayerName;
    	this.mPlayerScore = pPlayerScore;
	}

    private final static String URL_POST = "http://scores.example/microbe.php";
	private final static String URL_FETCH = "http://scores.example/microbe.php?fetch=";
	private final static String KEY_NAME = "name";
	private final static String KEY_SCORE = "score";

	/**
	 * Get highScores from server
	 */
	public static HighScore[] getHighScores(final int pCount) {
		// Starts empty, so an IOException, an empty response or a parse error all return a
		// zero-length array, never null.
		HighScore[] playerScores = new HighScore[0];
        try {
            // pCount is appended as the fetch query value, so 10 gives a request ending in
            // fetch=10.
            URL url = new URL(HighScore.URL_FETCH + pCount);
            URLConnection conn = url.openConnection();

            try (BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                String line = rd.readLine();
            	if(line != null){
            		// Only the first response line is read. Entries are separated by ';' and each
            		// holds name:score, the score after the last ':', so "a:120;b:90" gives two scores.
            		String[] splitted = line.split(";");
            		playerScores = new HighScore[splitted.length];
            		for(int i = 0; i< splitted.length; i++){
            			// lastIndexOf keeps any earlier ':' inside the name, so "x:y:7" yields
            			// name "x:y" and score 7.
            			int colon = splitted[i].lastIndexOf(':');
            			playerScores[i] = new HighScore(splitted[i].substring(0, colon), Integer.valueOf(splitted[i].substring(colon + 1)));
            		}
            	}
            }
        } catch (IOException e) {
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
        	// An entry with no ':' or no number gives no scores, as a failed request does.
        	playerScores = new HighScore[0];
        }

        return playerScores;
    }

	public static boolean submitHighScore(final String pName, final int pScore) {
		boolean success = true;

        try {
            // Construct data

            String data = URLEncoder.encode(HighScore.KEY_NAME, "UTF-8") + "=" + URLEncoder.encode(pName, "UTF-8");
            // Keys and values are each URL-encoded as UTF-8, so a name holding spaces or '&' is
            // sent escaped inside the name=...&score=... body.
            data += "&" + URLEncoder.encode(HighScore.KEY_SCORE, "UTF-8") + "=" + URLEncoder.encode(pScore + "", "UTF-8");

            // Send data
            URL url = new URL(HighScore.URL_POST);
            URLConnection conn = url.openConnection();
            // This must be set before getOutputStream, which then sends the request as a POST
            // carrying the body.
            conn.setDoOutput(true);
            try (OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream())) {
                wr.write(data);
                wr.flush();

                // Get the response
                try (BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                    String line;
                    // The response is read to its end and discarded; success means only that no
                    // exception was thrown along the way.
                    while ((line = rd.readLine()) != null) {}
                }
            }
        } catch (final Exception e) {
        	success = false;
        }

        return success;
    }
}
