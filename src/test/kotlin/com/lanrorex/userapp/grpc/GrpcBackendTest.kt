package com.lanrorex.userapp.grpc

import com.lanrorex.userapp.shared.datastore.DataStoreRepository
import com.lanrorex.userapp.shared.db.oldPrintTask.IOldPrintTaskRepository
import com.lanrorex.userapp.shared.di.initKoin
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.models.OrganizationInfo
import com.lanrorex.userapp.shared.models.RobotServerConnectionConfig
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.services.grpc.auth.IAuthGrpcService
import com.lanrorex.userapp.shared.services.grpc.contact.IContactGrpcService
import com.lanrorex.userapp.shared.services.grpc.print.IPrintGrpcService
import com.lanrorex.userapp.shared.utility.UnauthenticatedException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import stubs.grpc.GrpcBackendStandIn
import java.io.File
import java.nio.file.Files

/**
 * The app's gRPC services against the backend stand-in on 127.0.0.2:443. The JVM reaches it by
 * the app's own host name through -Djdk.net.hosts.file=stubs/hosts and trusts it through
 * -Djavax.net.ssl.trustStore (surefire configuration in the pom).
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class GrpcBackendTest {
    private lateinit var standIn: GrpcBackendStandIn

    private val demo = RobotServerConnectionConfig(null, null, "DEMO1234", "Demo Bistro", "org-demo")

    @BeforeAll
    fun start() {
        // Data store and database of this run go to a home of their own.
        System.setProperty("user.home", Files.createTempDirectory("grpc-backend-test").toString())
        standIn = GrpcBackendStandIn("127.0.0.2", 443, File("stubs/grpc-backend.json")).start()
        initKoin()
    }

    @AfterAll
    fun stop() {
        stopKoin()
        standIn.stop()
    }

    private inline fun <reified T : Any> get(): T = GlobalContext.get().get(T::class)

    private suspend fun makeCurrent(config: RobotServerConnectionConfig) =
        get<IUtilityService>().setRobotServerConnectionConfig(config)

    @Test
    fun validCodeGivesTheOrganization() = runBlocking {
        assertEquals(OrganizationInfo("org-demo", "Demo Bistro"), get<IAuthGrpcService>().validateAccessCode("DEMO1234"))
    }

    @Test
    fun unknownCodeIsRefused() = runBlocking {
        val error = runCatching { get<IAuthGrpcService>().validateAccessCode("NO-SUCH-CODE") }.exceptionOrNull()
        assertTrue(error is UnauthenticatedException, "$error")
    }

    @Test
    fun pushTokenIsRegisteredForTheOrganization() = runBlocking {
        makeCurrent(demo)
        get<IContactGrpcService>().addMobile("push-token-1")
        assertEquals(setOf("push-token-1"), standIn.pushTokens["org-demo"])
    }

    @Test
    fun printsArePagedAcrossTwoPagesWithTheNextIdStored() = runBlocking {
        makeCurrent(demo)
        // From the first print on, whatever an earlier run of this JVM's data store kept.
        get<DataStoreRepository>().setNextRemotePrintStartId("org-demo", null)
        // The first page (page size 2) is returned; the app keeps the next start id and fetches
        // the second page in the background.
        val firstPage = get<IPrintGrpcService>().getPrints()
        assertEquals(listOf("rp-2", "rp-1"), firstPage.map { it.remotePrintId })
        assertEquals("rp-3", get<DataStoreRepository>().getNextRemotePrintStartId("org-demo"))
        withTimeout(10_000) {
            while (get<IOldPrintTaskRepository>().getAll("org-demo", null).none { it.remotePrintId == "rp-3" }) delay(100)
        }
        // The last page has no next id, so the stored one stays.
        assertEquals("rp-3", get<DataStoreRepository>().getNextRemotePrintStartId("org-demo"))
    }

    @Test
    fun unauthenticatedRequestSignsOut() = runBlocking {
        val revoked = RobotServerConnectionConfig(null, null, "REVOKED-CODE", "Closed Diner", "org-closed")
        makeCurrent(revoked)
        val signOut = async(start = CoroutineStart.UNDISPATCHED) { AppState.requestToSignOut.first() }
        val error = runCatching { get<IPrintGrpcService>().getPrints() }.exceptionOrNull()
        assertTrue(error is UnauthenticatedException, "$error")
        assertEquals(revoked, withTimeout(5_000) { signOut.await() })
    }
}
