/*
 * Builds crash-report text from a static list of screen names and from user details read through
 * UserUtils. extendMessageException prefixes a message with that report.
 * transformToFabricExtendedException wraps the result, together with a cause, in a
 * FabricExtendedException. The list is a public CopyOnWriteArrayList filled by other code, so
 * iterating it here reads a snapshot that concurrent additions cannot disturb.
 */
package com.dranelor.app.analytics.crashes;

import com.dranelor.app.utils.UserUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class ScreenTransitionTracer {
    public static CopyOnWriteArrayList<String> screenStack = new CopyOnWriteArrayList<>();

    private static String getScreenTransitions() {
        if (screenStack == null || screenStack.isEmpty()){
            return "No screen transitions have been detected";
        }

        StringBuilder output = new StringBuilder();
        // Numbering starts at 1. With entries A, B, C the output is "1. A -> 2. B -> 3. C -> ",
        // and a newline follows entries 5, 10 and so on.
        int i = 1;
        for (String screenTransition : screenStack) {
            // break the line after every fifth transition
            if (i%5 == 0) {
                output.append(String.valueOf(i)).append(". ").append(screenTransition).append(" -> ").append("\n");
            } else {
                output.append(String.valueOf(i)).append(". ").append(screenTransition).append(" -> ");
            }
            i++;
        }
        return output.toString();
    }

    private static Integer getScreenNumber(){
        if (screenStack == null || screenStack.isEmpty()){
            return 0;
        } else {
            return screenStack.size();
        }
    }

    /**
     * The report is built at call time, so it shows the user state and transitions as they are
     * when the exception message is created.
     */
    private static String collectData(){
        return "\n\n" +
                "=======- APP SCREEN TRANSITIONS TRACER DATA -=======" +
                "\n\n" + "-------------------- USER DATA ---------------------" +
                "\n" + "IsUserRegistered: " + UserUtils.isLoggedIn() +
                "\n" + "StoreID: " + UserUtils.getCurrentStoreID() +
                "\n" + "Country: " + UserUtils.getCurrentCountry() +
                "\n" + "Locale: " + UserUtils.getCurrentLocale() +
                "\n" + "ScreenTransitionsNumber: " + getScreenNumber() +
                "\n\n" + "------------------- TRANSITION MAP -------------------" +
                "\n" + "ScreenTransitions: " + "\n" + getScreenTransitions() +
                "\n";
    }

    public static FabricExtendedException transformToFabricExtendedException(String message, Throwable cause){
        return new FabricExtendedException(extendMessageException(message), cause);
    }

    public static String extendMessageException(String message){
        StringBuilder formattedMessage = new StringBuilder();
        // Only a non-null message gets the report. A null message returns a fixed placeholder with
        // no tracer data at all.
        if (message != null) {
            formattedMessage.append(collectData());
            formattedMessage.append(message);
        } else {
            formattedMessage.append("ScreenTransitionTracer: No message");
        }
        return formattedMessage.toString();
    }
}
