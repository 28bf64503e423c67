/*
 * Turns a broadcast command's JSON parameters into a Model and hands it to
 * MTCommandBroadcastScript.sendBroadcast, either as a model parsed elsewhere or after reading the
 * raw JSON itself.
 */
package com.renvozo.skinwebview.mtscript;

import com.renvozo.skinwebview.utils.UnProguard;

import org.json.JSONObject;

final class BroadcastCallback extends JsCommandScript.ModelCallback{
    final MTCommandBroadcastScript script;
    BroadcastCallback(MTCommandBroadcastScript script, Class clazz) {
        script.super(clazz);
        this.script = script;
    }

    private void dispatchModel(MTCommandBroadcastScript.Model model) {
        script.sendBroadcast(model);
    }

    @Override
    public final void onParsed(UnProguard pmodel) {
        MTCommandBroadcastScript.Model model = (MTCommandBroadcastScript.Model) pmodel;
        dispatchModel(model);
    }

    @Override
    protected final void parseAndDispatch(String jsonString) {
        // Null input dispatches nothing, so the page receives no callback.
        if (jsonString == null){
            return;
        }
        MTCommandBroadcastScript.Model model = new MTCommandBroadcastScript.Model();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            // optString returns "" for a missing key, so {"action":"com.renvozo.x"} leaves data as
            // "".
            model.action = jsonObject.optString("action");
            model.data = jsonObject.optString("data");
        }catch (Exception e) {
            // malformed JSON leaves the model fields unset
        }
        // Dispatches even after a parse failure; the model's fields are then null and
        // sendBroadcast skips the empty action.
        dispatchModel(model);
    }

}
