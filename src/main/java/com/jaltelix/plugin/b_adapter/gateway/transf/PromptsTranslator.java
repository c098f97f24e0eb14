/*
 * Converts card prompts between the API's Prompt and VerificationPrompt forms and the PromptSetDM
 * set, which is filled by prompt name and read back through getAllOrdered. Inbound conversions
 * derive each prompt's numeric input type from its data-type code, and for card prompts the hidden
 * and mandatory flags from its mode code. Outbound conversions copy back only a few fields.
 */
package com.jaltelix.plugin.b_adapter.gateway.transf;

import com.jaltelix.plugin.d_entity.bean.api.inner.Prompt;
import com.jaltelix.plugin.d_entity.bean.api.inner.VerificationPrompt;
import com.jaltelix.plugin.d_entity.bean.bl.PromptDM;
import com.jaltelix.plugin.d_entity.bean.bl.PromptSetDM;

import java.util.ArrayList;
import java.util.List;

public class PromptsTranslator {

    /**
     * Data-type codes read by getInputType; "S" here means swipe, separate from the mode code "S"
     * below, since the two are matched in different switches.
     */
    public static final String PROMPT_DATA_TYPE_STRING = "string";
    public static final String PROMPT_DATA_TYPE_BOOLEAN = "B";
    public static final String PROMPT_DATA_TYPE_CONFIRM = "C";
    public static final String PROMPT_DATA_TYPE_MONEY = "M";
    public static final String PROMPT_DATA_TYPE_NUMERIC = "N";
    public static final String PROMPT_DATA_TYPE_ALPHANUMERIC = "A";
    public static final String PROMPT_DATA_TYPE_TRACK_DATA = "T";
    public static final String PROMPT_DATA_TYPE_SWIPE = "S";
    public static final String PROMPT_DATA_TYPE_PHONE = "phone";
    public static final String PROMPT_DATA_TYPE_DATE = "date";

    public static final String PROMPT_MODE_SENSITIVE = "S";
    public static final String PROMPT_MODE_HIDDEN = "H";
    public static final String PROMPT_MODE_ENCRIPTED = "E";
    public static final String PROMPT_MODE_CLEAR = "C";
    public static final String PROMPT_MODE_DONT_PRINT = "D";
    public static final String PROMPT_MODE_MASKED = "M";

    private PromptsTranslator() { }

    public static List<VerificationPrompt> verificationPromptListTransform(PromptSetDM prompts){
        List<VerificationPrompt> promptList = new ArrayList<>();
        // Only id, name and result are sent back, in the set's order.
        for(PromptDM prompt: prompts.getAllOrdered()){
            promptList.add(new VerificationPrompt(prompt.id, prompt.name, prompt.result));
        }
        return promptList;
    }

    public static PromptSetDM cardVerificationPromptsTransform(List<VerificationPrompt> promptDMList) {
        PromptSetDM promptSet = new PromptSetDM();
        for (VerificationPrompt prompt : promptDMList) {
            String name = prompt.getName();
            // Verification prompts are never marked hidden, have no template id, and pass their
            // required flag into two arguments.
            promptSet.putPrompt(name, new PromptDM(false, prompt.getRequired(), prompt.getId(), prompt.getName(),
                    prompt.getText(), prompt.getResult(),
                    null, prompt.getMinLength(), prompt.getMaxLength(), prompt.getRequired(),
                    getInputType(prompt), prompt.getValidChoices()));
        }
        return promptSet;
    }

    public static PromptSetDM cardPromptsTransform(List<Prompt> promptList){
        PromptSetDM promptSet = new PromptSetDM();
        // A null list yields an empty set.
        if(promptList != null){
            for(Prompt prompt: promptList){
                // The second flag is true only for a positive minimum length, e.g. 4 gives true
                // and 0 false; the prompt order fills the slot that verification prompts fill with
                // their id.
                promptSet.putPrompt(prompt.getPromptName(), new PromptDM(getPromptHidden(prompt),
                        prompt.getPromptMinLen() > 0, prompt.getPromptOrder(), prompt.getPromptName(),
                        prompt.getPromptText(), prompt.getPromptResult(), prompt.getPromptTemplateId(),
                        prompt.getPromptMinLen(), prompt.getPromptMaxLen(), getPromptMandatory(prompt),
                        getInputType(prompt), null));
            }
        }
        return promptSet;
    }

    public static List<Prompt> cardPromptsTransform(PromptSetDM promptSet){
        List<Prompt> promptList = new ArrayList<>();
        // A null set yields an empty list; each prompt keeps only name, result and template id.
        if(promptSet != null){
            List<PromptDM> prompts = promptSet.getAllOrdered();
            for(PromptDM prompt: prompts){
                promptList.add(new Prompt(prompt.name, prompt.result, prompt.templateId));
            }
        }
        return promptList;
    }

    public static int getInputType(VerificationPrompt prompt) {
        return getInputType(prompt.getType());
    }

    public static int getInputType(Prompt prompt) {
        return getInputType(prompt.getPromptDataType());
    }

    /**
     * Matching is exact and case-sensitive; a null code throws NullPointerException from the
     * string switch.
     */
    public static int getInputType(String promptDataType){
        int inputType = 0;
        // Resulting codes: phone, T and N give 2, B gives 3, M 1, date 5, string and A 0; S, C and
        // anything unrecognized, e.g. "b" or "X", give 4.
        switch(promptDataType){
            case PROMPT_DATA_TYPE_PHONE:
            case PROMPT_DATA_TYPE_TRACK_DATA:
            case PROMPT_DATA_TYPE_NUMERIC: inputType = 2;
                break;
            case PROMPT_DATA_TYPE_BOOLEAN: inputType = 3;
                break;
            case PROMPT_DATA_TYPE_MONEY: inputType = 1;
                break;
            case PROMPT_DATA_TYPE_DATE: inputType = 5;
                break;
            case PROMPT_DATA_TYPE_STRING:
            case PROMPT_DATA_TYPE_ALPHANUMERIC: inputType = 0;
                break;
            case PROMPT_DATA_TYPE_SWIPE:
            case PROMPT_DATA_TYPE_CONFIRM:
            default: inputType = 4;
        }
        return inputType;
    }

    public static boolean getPromptHidden(Prompt prompt){
        // Comparing from the constant makes a null mode return false rather than throw.
        return PROMPT_MODE_HIDDEN.equals(prompt.getPromptMode());
    }

    public static boolean getPromptMandatory(Prompt prompt){
        boolean isMandatory;
        // Unlike getPromptHidden, a null mode throws here because it switches on the string. M, E,
        // S and H make the prompt mandatory; C, D and any other code do not.
        switch(prompt.getPromptMode()){
            case PROMPT_MODE_MASKED:
            case PROMPT_MODE_ENCRIPTED:
            case PROMPT_MODE_SENSITIVE:
            case PROMPT_MODE_HIDDEN: isMandatory = true;
                break;
            case PROMPT_MODE_CLEAR:
            case PROMPT_MODE_DONT_PRINT:
            default: isMandatory = false;
                break;
        }
        return isMandatory;
    }

}
