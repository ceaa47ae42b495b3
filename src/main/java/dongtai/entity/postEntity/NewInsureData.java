package dongtai.entity.postEntity;

/**
 * Request body of PutEmployeeRegistration. No caller fills it, so it carries no fields.
 */
public class NewInsureData {
}
