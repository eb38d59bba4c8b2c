package cn.sylarel.ai.model.result;

import java.io.Serializable;

public class AiTranslateResult implements Serializable {
}
